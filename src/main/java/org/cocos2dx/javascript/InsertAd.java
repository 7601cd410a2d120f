/*
 * Loads one vivo interstitial image ad ahead of time and shows it on demand, reporting each
 * outcome to the Cocos JavaScript layer. initAd must run first: it stores the activity, builds the
 * ad parameters and starts the first load. The isLoading and isCanche flags are set by loadImgAd
 * and cleared by the listener callbacks, so only one request runs at a time and nothing loads
 * while an ad is ready. Every showInster call and every ad close ends in a JS call made on the GL
 * thread after a 200 ms delay.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InsertAd {
  private Activity activity = null;
  private boolean isCanche = false; //插屏是否已经缓存
  private boolean isLoading = false;  //是否正在请求

  /**
   * Built once in initAd and reused by every later load.
   */
  private AdParams imageAdParams;
  //插屏广告实例
  private UnifiedVivoInterstitialAd vivoInterstitialAd;

  /**
   * 插屏广告监听
   */
  private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
    @Override
    public void onAdReady() {
      Log.d("===========", "==========图片插屏加载完成====");
      // Marking the ad ready lets showInster display it and makes loadImgAd return early until the
      // ad is used.
      isCanche = true;
      isLoading = false;
    }

    @Override
    public void onAdShow() {
      Log.d("===========", "==========图片插屏展示====");

    }

    @Override
    public void onAdClose() {

      //关闭插屏
      isCanche = false;
      // Closing does not start a new load, so the next showInster call after a close reports
      // failure and starts one.
      closeInster();
      Log.d("===========", "==========图片插屏关闭====");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
      // Both flags are cleared so the next showInster call can start a fresh request; nothing
      // retries here.
      isCanche = false;
      isLoading = false;
      Log.d("===========", "==========图片插屏加载错误====" + vivoAdError.toString());

    }

    @Override
    public void onAdClick() {
      Log.d("===========", "==========图片插屏被点击====");
    }
  };


  /**
   * 初始化插屏广告
   */
  public void initAd(Activity activeObj) {
    // The activity is stored before loading because loadImgAd builds the ad instance with it.
    activity = activeObj;
    AdParams.Builder builder = new AdParams.Builder(Constants.INSERT_ID);
    BackUrlInfo info =
        new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
    builder.setBackUrlInfo(info);
    imageAdParams = builder.build();

    loadImgAd();

  }

  /**
   * 加载图片插屏
   */
  private void loadImgAd() {
    // For example, a showInster miss during an unfinished request returns here without creating a
    // second ad instance.
    if (isLoading || isCanche) {
      return;
    }
    Log.d("===========", "==========加载图片插屏====");

    vivoInterstitialAd = new UnifiedVivoInterstitialAd(activity, imageAdParams, interstitialAdListener);
    vivoInterstitialAd.loadAd();
    // Set after the request starts, so further calls return early until onAdReady or onAdFailed
    // clears it.
    isLoading = true;

  }

  public void showInster() {
    Log.d("===========", "==========显示图片插屏====");
    String tag = "0"; //缓存失败

    // Showing uses up the cached ad, so a second call before the next onAdReady reports "0".
    if (isCanche && vivoInterstitialAd != null) {
      vivoInterstitialAd.showAd();
      isCanche = false;
      tag = "1";  //缓存成功

    } else {
      // A miss only starts a load and this call still reports failure; the ad can show on a later
      // call once onAdReady has fired.
      loadImgAd();  //没有就去请求插屏
    }
    // Runs in both branches, so JS always gets exactly one success or error call per showInster.
    insterLoadEnd(tag);

  }

  /**
   * 显示插屏结束回调
   */
  private void insterLoadEnd(final String result) {

    Log.i("==========", "===插屏加载结果====" + result);

    //主线程执行
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        //GL线程执行
        Cocos2dxHelper.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            // "1" calls succesInter and any other value calls errorInter.
            if ("1".equals(result)) {
              //调用js
              Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge.succesInter();");
            } else {
              Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge.errorInter();");

            }
          }
        });
      }
    }, 200);

  }


  /**
   * 通知js插屏广告关闭了
   */
  private void closeInster() {
    Log.d("===========", "==========关闭图片插屏====");

    //主线程执行
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        //GL线程执行
        Cocos2dxHelper.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            //调用js
            Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge.closeInter();");
          }
        });
      }
    }, 200);

  }

}
