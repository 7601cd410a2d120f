package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's JS bridge. It stands in for the game's JS VM: each script
 * it is handed is logged under the tag "Cocos2dxJavascriptJavaBridge", so a run can read what the
 * game's JS would hear.
 */
public class Cocos2dxJavascriptJavaBridge {
  public static final String TAG = "Cocos2dxJavascriptJavaBridge";

  public static void evalString(String value) {
    Log.i(TAG, value);
  }
}
