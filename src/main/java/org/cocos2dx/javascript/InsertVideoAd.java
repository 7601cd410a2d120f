/*
 * Loads and caches one vivo interstitial video ad and shows it on demand, following the same flag
 * scheme as the image interstitial. initAd must run first to store the activity, build the
 * parameters and start the first load. isLoading and isCanche are set by loadInterstitial and
 * cleared by the listener, so requests never overlap and nothing loads while an ad is ready. A
 * media listener is attached to each new ad instance, and every playback event is only logged.
 * Results and closes go to logcat only, and isPalyInster lets callers check readiness without
 * starting a load.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class InsertVideoAd {
  private Activity activity = null;
  private boolean isCanche = false; //插屏是否已经缓存
  private boolean isLoading = false;  //是否正在请求
  private boolean isNeedLoad = false;

  private AdParams videoAdParams;
  //插屏广告实例
  private UnifiedVivoInterstitialAd vivoInterstitialAd;

  /**
   * 插屏广告监听
   */
  private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
    @Override
    public void onAdReady() {
      Log.d("===========", "==========视频插屏加载完成====");
      // Once marked ready, both isPalyInster and showInster see the ad as available.
      isCanche = true;
      isLoading = false;
    }

    @Override
    public void onAdShow() {
      Log.d("===========", "==========视频插屏展示====");

    }

    @Override
    public void onAdClose() {
      //关闭插屏
      isCanche = false;
      // closeInster only logs, so closing neither reloads nor notifies JS.
      closeInster();
      Log.d("===========", "==========视频插屏关闭====");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
      // Clearing both flags lets the next showInster miss start a fresh request.
      isCanche = false;
      isLoading = false;
      Log.d("===========", "==========视频插屏加载错误====" + vivoAdError.toString());

    }

    @Override
    public void onAdClick() {
      Log.d("===========", "==========视频插屏被点击====");
    }
  };

  /**
   * 视频监听
   */
  private MediaListener mediaListener = new MediaListener() {
    @Override
    public void onVideoStart() {
      Log.d("===========", "====视频插屏==Start==");
    }

    @Override
    public void onVideoPlay() {
      Log.d("===========", "====视频插屏==Play==");

    }

    @Override
    public void onVideoPause() {
      Log.d("===========", "====视频插屏==Pause==");
    }

    @Override
    public void onVideoCompletion() {
      Log.d("===========", "====视频插屏==Completion==");
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
      Log.d("===========", "====视频插屏==error==" + vivoAdError.toString());
    }

    @Override
    public void onVideoCached() {
      Log.d("===========", "====视频插屏==Cached==");
    }
  };


  /**
   * 初始化插屏广告
   */
  public void initAd(Activity activeObj) {
    // Stored first because loadInterstitial and showInster both pass this activity to the SDK.
    activity = activeObj;
    AdParams.Builder builder = new AdParams.Builder(Constants.INSERT_VIDEO_ID);
    BackUrlInfo info =
        new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
    builder.setBackUrlInfo(info);
    videoAdParams = builder.build();

    loadInterstitial();

  }

  /**
   * 加载视频插屏
   */
  private void loadInterstitial() {
    // A request in flight or an ad already cached makes this a no-op.
    if (isLoading || isCanche) {
      return;
    }

    Log.d("===========", "==========加载视频插屏====");
    vivoInterstitialAd = new UnifiedVivoInterstitialAd(activity, videoAdParams, interstitialAdListener);
    // The media listener is set before loadVideoAd so playback events from this instance reach it.
    vivoInterstitialAd.setMediaListener(mediaListener);
    vivoInterstitialAd.loadVideoAd();
    isLoading = true;

  }

  /**
   * 返回当前视频插屏状态的结果
   */


  public boolean isPalyInster() {
    // No side effects: unlike showInster, a false result does not start a load.
    if (isCanche && vivoInterstitialAd != null) {
      return true;

    }

    return false;
  }

  /**
   * 显示视频插屏
   */
  public void showInster() {
    Log.d("===========", "==========显示视频插屏====");
    String tag = "0"; //缓存失败

    if (isCanche && vivoInterstitialAd != null) {
      // The ad is shown against the activity stored in initAd.
      vivoInterstitialAd.showVideoAd(activity);

      // The cached ad is used up, so isPalyInster returns false until the next onAdReady.
      isCanche = false;

      isNeedLoad = true;
      tag = "1";  //缓存成功
      insterLoadEnd(tag);
      isNeedLoad = false;

    } else {
      // A miss starts a load and this call is logged as "0"; the ad can show only on a later call.
      loadInterstitial();
      tag = "0";  //缓存失败
      insterLoadEnd(tag);
    }

  }

  /**
   * 显示插屏结束回调
   */
  private void insterLoadEnd(String result) {
    // Logs the result only, with no JS callback.
    Log.i("==========", "===插屏加载结果====" + result);
  }

  /**
   * 视频插屏广告关闭
   */
  private void closeInster() {
    Log.d("===========", "==========关闭视频插屏====");

  }

}
