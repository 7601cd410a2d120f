/*
 * Loads and plays a rewarded video ad and reports outcomes to the Cocos JS layer. initAd builds
 * the parameters once and starts the first load; loadAd is guarded by _isLoading so a second
 * request is not started while one runs. onVideoCached sets hasCanche to mark a playable video,
 * and showVideo either plays it or starts a load and reports failure at once. _isRewarded, set by
 * onRewardVerify, is read on close to pick the success or fail callback, and each close starts the
 * next load.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VideoAd {
    private Activity activity = null;
    private UnifiedVivoRewardVideoAd mRewardVideoAd;

    /**
     * Set by loadAd and cleared on ready, failure, video error, show or close; while set, loadAd
     * only logs.
     */
    private boolean _isLoading = false;
    /**
     * Reset on every load and show so a reward from an earlier video does not carry over.
     */
    private boolean _isRewarded = false;
    private boolean hasCanche = false;

    private AdParams adParams;

    public boolean hasVideo(){
        return true;
    }

    public void initAd(Activity act){
        activity = act;

        // Built once and reused by every later loadAd.
        adParams = new AdParams.Builder(Constants.VIDEO_ID).build();
        loadAd();
    }

    private void loadAd(){
        if (!_isLoading){
            Log.d("===========","===开始====加载视频======");
            _isLoading = true;
            _isRewarded = false;
            // A new ad object is made per load, with the media listener attached before loading so
            // cache and error events reach this class.
            mRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, rewardVideoAdListener);
            mRewardVideoAd.setMediaListener(mediaListener);
            mRewardVideoAd.loadAd();
        }else{
            Log.d("===========","=======视频正在加载中======");
        }
    }

    public void showVideo(){
        // hasCanche is set once the video is cached and cleared when it shows or closes, so a load
        // still running or failed takes the else branch.
        if (mRewardVideoAd != null && hasCanche){
            Log.d("===========","=======有视频缓存直接播放======");
            // The cached video is consumed by this show, so the flag is cleared before playing.
            hasCanche = false;
            _isRewarded = false;
            _isLoading = false;
            mRewardVideoAd.showAd(activity);
        }else{
            Log.d("===========","=======没有视频缓存加载视频======");
            _isRewarded = false;
            // With nothing to play, a load starts (unless one is running) and the JS side is told at
            // once that the video failed.
            loadAd();

            //cocos 失败回调
            videoLoadFail();
        }
    }



    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            // Ready alone does not make the video playable; showVideo waits for onVideoCached to
            // set hasCanche.
            _isLoading = false;
            Log.d("===========","=======视频加载完成============");
        }

        @Override
        public void onAdShow() {
            Log.d("===========","=======视频展示成功============");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            _isLoading = false;
            Log.d("===========","=======视频加载错误============"+vivoAdError.toString());

            //cocos 失败回调
            videoLoadFail();
        }

        @Override
        public void onAdClick() {
            Log.d("===========","=======视频被点击============");
        }

        @Override
        public void onRewardVerify() {
            Log.d("===========","=======视频播放完成可以发放奖励============");
            _isRewarded = true;
        }

        @Override
        public void onAdClose() {
            Log.d("===========","=======视频被关闭============");
            // videoEnd must run before loadAd: it copies _isRewarded at once, and loadAd resets it
            // to false.
            _isLoading = false;
            hasCanche = false;

            //cocos 视频回调
            videoEnd();

            //加载视频
            loadAd();
        }
    };



    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d("===========","=======视频=====Start=======");
        }

        @Override
        public void onVideoPlay() {
            Log.d("===========","=======视频=====play=======");
        }

        @Override
        public void onVideoPause() {
            Log.d("===========","=======视频=====Pause=======");
        }

        @Override
        public void onVideoCompletion() {
            Log.d("===========","=======视频=====播放完成======");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d("===========","=======视频=====error======="+vivoAdError.toString());
            // Clearing the flag lets the next loadAd start a fresh request.
            _isLoading = false;
            //cocos 失败回调
            videoLoadFail();
        }

        @Override
        public void onVideoCached() {
            Log.d("===========","=======视频缓存======");
            hasCanche = true;
            // Tells JS on the GL thread that a video is now ready to play.
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge && AndroidBridge.VideoChangedCallback()");
                }
            });
        }
    };


    private void videoEnd(){
        // Copied now so the later Runnable reports the reward state at close, not a value reset by
        // the reload.
        final boolean rewarded = _isRewarded;
        // new Handler() uses the calling thread's Looper, so the caller needs one; the script runs
        // 200 ms later, handed on to the GL thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jscode;
                        if (rewarded){
                            jscode = "AndroidBridge.VideoSuccessCallback(\"true\");";
                        }else{
                            jscode = "AndroidBridge.VideoFailCallback();";
                        }

                        Cocos2dxJavascriptJavaBridge.evalString(jscode);
                    }
                });
            }
        }, 200);

    }

    /**
     * Same 200 ms and GL-thread path as videoEnd, but always sends the fail callback.
     */
    private void videoLoadFail(){
        new Handler().postDelayed(new Runnable(){
            public void run() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("AndroidBridge.VideoFailCallback();");
                    }
                });
            }
        }, 200);
    }
}
