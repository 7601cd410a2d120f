package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here). There is no GL
 * thread, so runOnGLThread runs the task at once on the calling thread.
 */
public class Cocos2dxHelper {
  public static void runOnGLThread(Runnable runnable) {
    runnable.run();
  }
}
