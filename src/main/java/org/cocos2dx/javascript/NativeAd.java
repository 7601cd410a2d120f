/*
 * Shows an express-style native ad in a scaled FrameLayout laid over the activity and reports each
 * load result to the Cocos JS layer. initAd builds the request parameters and the container, then
 * starts a first load; the listener's onAdReady attaches the container to the content view once
 * and swaps the new ad view in. showNativeExpress bumps a persisted show counter: every fourth
 * call discards the held view and reloads, and other calls show a held view directly. The flags
 * isShow and isNeedLoad are shared by show, hide and the listener callbacks, and decide whether a
 * finished load becomes visible and whether JS still awaits a result. Results go to JS through
 * evalJs, 200 ms later on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Timer;
import java.util.TimerTask;

public class NativeAd {

    /**
     * Created in initView and added to the content view on the first onAdReady; removeAd runs
     * before every addView, so it holds at most one ad view.
     */
    private FrameLayout adContainer = null;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView nativeExpressView;
    private Activity activity = null;
    private AdParams adParams = null;
    private String nativeId = "";


    /**
     * True from showNativeExpress until hide or close; onAdReady makes a new view visible only
     * while this is set.
     */
    private boolean isPlaying = false;
    private boolean  isShow = false;
    /**
     * Chooses placement in onAdReady (1 or 2 centered, anything else bottom-centered) and is
     * passed to every JS callback.
     */
    private int nativeType = 1;
    private int nativeWidth = 300;
    private int nativeHeight = 240;
    private int cocosWidth = 720;
    /**
     * Set by each showNativeExpress and cleared once a load result has been settled, so onAdFailed
     * reports a failure only while a show is waiting.
     */
    private boolean isNeedLoad = false;

    /**
     * Must run before show or hide, which use activity and adContainer; adParams and adContainer
     * are built before loadAd because the load and its callbacks use both.
     */
    public void initAd(Activity act,String id,int _cocosWidth,int _cocosHeight,int _nType){
        nativeId = id;
        activity = act;
        nativeType = _nType;

        initAdParams();
        initView();
        loadAd();
    }

    private void initAdParams(){
        AdParams.Builder builder = new AdParams.Builder(nativeId);
        builder.setVideoPolicy(2);
        // nativeWidth is only ever given its initial 300, so the express width is always passed.
        if(nativeWidth > 0) {
            builder.setNativeExpressWidth(nativeWidth);
        }
        adParams = builder.build();
    }

    private void initView(){
        adContainer = new FrameLayout(activity);
        // Scale changes only drawing, not measured layout size, so the ad is drawn at 85% inside
        // its normal layout bounds.
        adContainer.setScaleY(0.85f);
        adContainer.setScaleX(0.85f);
    }


    private void loadAd(){
        Log.i("======","======加载原生广告===nativeType=="+nativeType);
        // The last view is destroyed before a new ad object is requested; the result arrives
        // through expressListener.
        if (nativeExpressView != null){
            nativeExpressView.destroy();
        }
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParams, expressListener);
        nativeExpressAd.loadAd();
    }

    public void showNativeExpress(){
        Log.i("==========","===显示原生广告==nativeType=="+nativeType);
        isShow = true;
        isNeedLoad = true;

        // The counter is raised before the check, so a stored 3 becomes 4, 4 % 4 == 0 and the ad
        // is refreshed; the first show ever goes 0 to 1 and keeps any held view.
        upShowNativeValue();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkIsUpNative()){
                    Log.i("==========","===到了4次开始刷新原生数据====");
                    // Clears and hides the held view, then goes on to loadAd below; success or
                    // failure is reported later from the listener.
                    removeAd();
                }else{
                    // A view from an earlier load is shown at once and success reported, with no
                    // new request.
                    if(adContainer.getChildCount() > 0){
                        adContainer.setVisibility(View.VISIBLE);
                        isNeedLoad = false;
                        nativeLoadEnd("1");
                        Log.i("==========","===没到4的倍数不刷新原生数据===有缓存直接显示=");
                        return;
                    }
                    Log.i("==========","===没到4的倍数不刷新原生数据===没缓存开始加载=");
                }
                loadAd();
            }
        });
    }

    public void hideNativeExpress(){
        Log.i("==========","===隐藏原生广告==nativeType=="+nativeType);
        // Clearing isShow at once keeps a load that finishes later hidden; the view stays in the
        // container for the next show.
        isShow = false;
        if (adContainer != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            Log.i("======","======原生广告准备完成................");
            // The container has no parent only before its first ad, so it is added to the content
            // view once and reused afterwards.
            if (adContainer.getParent() == null) {
                FrameLayout.LayoutParams containerparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                if (nativeType == 1 || nativeType ==2 ){
                    containerparams.gravity = Gravity.CENTER;
                }else {
                    containerparams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                    // A negative bottom margin moves the bottom-aligned container 50 pixels lower.
                    containerparams.bottomMargin = -50;
                }
                activity.addContentView(adContainer, containerparams);
            }
            // Clearing first keeps one child and leaves the container hidden, so a new view shows
            // only if isShow is still set.
            removeAd();
            if (view != null) {
                nativeExpressView = view;
                nativeExpressView.setMediaListener(mediaListener);
                adContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));

                if (isShow){
                    adContainer.setVisibility(View.VISIBLE);
                    nativeLoadEnd("1");
                }
            }

            // If the ad was hidden before this load finished, the pending flag is dropped and JS
            // gets no result for that show.
            if(isNeedLoad){
                isNeedLoad = false;
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            Log.i("======","=======原生关闭===nativeType==="+nativeType);
            isShow = false;
            // Leaves the container hidden and empty, which is the state checkAdShow looks for.
            closeNative();
            removeAd();
            // Reload after 30 seconds if nothing has been shown meanwhile
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread; checkAdShow posts any reload to the UI thread, and
                    // cancel ends the Timer after this single run.
                    checkAdShow();
                    timer.cancel();
                }
            },30000);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i("======","=====nativeType==="+nativeType+"==原生错误=="+vivoAdError.toString());
            removeAd();
            // Only a show still waiting hears of the failure; a failed background load stays
            // silent.
            if(isNeedLoad){
                isNeedLoad = false;
                nativeLoadEnd("0");
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            Log.i("======","=======原生显示===nativeType==="+nativeType);
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            Log.i("======","=======原生被点击====");
        }
    };

    private void nativeLoadEnd(String result){
        Log.i("==========","===原生加载结果===="+result+"==nativeType=="+nativeType);
        // "1" triggers succesNative; any other result triggers errorNative.
        if ("1".equals(result)) {
            evalJs("AndroidBridge.succesNative(" + nativeType + ");");
        } else {
            evalJs("AndroidBridge.errorNative(" + nativeType + ");");
        }
    }

    private void closeNative(){
        evalJs("AndroidBridge.closeNative(" + nativeType + ");");
    }

    /**
     * Hands the script to JS as InsertAd does: 200 ms later on the main thread, then on the GL
     * thread.
     */
    private void evalJs(final String jscode){
        //主线程执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //GL线程执行
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(jscode);
                    }
                });
            }
        }, 200);
    }

    /**
     * Reloads only if the container is still hidden and empty, meaning no show refilled it in the
     * 30 seconds since the close.
     */
    private void checkAdShow(){
        if (adContainer.getVisibility() == View.INVISIBLE && adContainer.getChildCount() == 0){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
    }

    private void removeAd(){
        Log.i("==========","===移除原生广告==nativeType=="+nativeType);
        adContainer.removeAllViews();
        adContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Logs video events; play and pause also toggle isPlaying.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i("======","=======原生Start===nativeType==="+nativeType);
        }

        @Override
        public void onVideoPlay() {
            Log.i("======","======原生Playe===nativeType==="+nativeType);
            isPlaying = true;
        }

        @Override
        public void onVideoPause() {
            Log.i("======","======原生Pause===nativeType==="+nativeType);
            isPlaying = false;
        }

        @Override
        public void onVideoCompletion() {
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i("======","=====nativeType==="+nativeType+"==原生error=="+vivoAdError.toString()+"==code=="+vivoAdError.getCode());
        }

        @Override
        public void onVideoCached() {
            Log.i("======","=======原生Cached===nativeType==="+nativeType);
        }
    };

    // The ad is refreshed on every fourth show
    private boolean checkIsUpNative(){
        boolean isNeedUp = false;
        int values = getShowNativeValue();
        // For example a count of 8 gives true and a count of 5 gives false.
        if (values%4 == 0 ){
            isNeedUp = true;
        }

        return isNeedUp;
    }

    private int getShowNativeValue(){
        // Every instance reads the same preference file and key, so the counter is shared by all
        // of them and kept across launches.
        SharedPreferences sp = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return sp.getInt("NativeValue",0);
    }

    private void upShowNativeValue(){
        int values = getShowNativeValue() + 1;

        SharedPreferences sp = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread before the count is logged.
        sp.edit().putInt("NativeValue",values).commit();
        Log.i("==========","===更新原生刷新次数==values=="+values);
    }
}
