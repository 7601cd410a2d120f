package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: it sets up the vivo SDK and the four ads, and gives the game's JS its
 * calls (jsb.reflection.callStaticMethod on org/cocos2dx/javascript/AppActivity).
 */
public class AppActivity extends Activity {
  private static AppActivity app;
  private static InsertAd insertAd;
  private static InsertVideoAd insertVideoAd;
  private static VideoAd videoAd;
  private static NativeAd nativeAd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    app = this;
    MyApplication.initVivoConifg();
    MyApplication.initVivoSdk(this);

    insertAd = new InsertAd();
    insertAd.initAd(this);
    insertVideoAd = new InsertVideoAd();
    insertVideoAd.initAd(this);
    videoAd = new VideoAd();
    videoAd.initAd(this);
    nativeAd = new NativeAd();
    // The engine's design size is 720 x 1280.
    nativeAd.initAd(this, Constants.NATIVE_ID, 720, 1280, 1);
  }

  /** JS calls arrive on the GL thread, and the ad classes make Handlers, so they run on the UI thread. */
  private static void onUiThread(Runnable call) {
    app.runOnUiThread(call);
  }

  public static void showInster() {
    onUiThread(insertAd::showInster);
  }

  public static void showVideoInster() {
    onUiThread(insertVideoAd::showInster);
  }

  public static boolean isPalyInster() {
    return insertVideoAd.isPalyInster();
  }

  public static void showVideo() {
    onUiThread(videoAd::showVideo);
  }

  public static boolean hasVideo() {
    return videoAd.hasVideo();
  }

  public static void showNativeExpress() {
    onUiThread(nativeAd::showNativeExpress);
  }

  public static void hideNativeExpress() {
    onUiThread(nativeAd::hideNativeExpress);
  }
}
