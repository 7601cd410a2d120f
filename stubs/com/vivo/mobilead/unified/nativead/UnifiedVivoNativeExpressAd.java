/*
 * Each load posts onAdFailed for an empty position id or no network, else a placeholder view.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class UnifiedVivoNativeExpressAd {
  private final Activity activity;
  private final AdParams params;
  private final UnifiedVivoNativeExpressAdListener listener;

  public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
    this.activity = activity;
    this.params = params;
    this.listener = listener;
  }

  public void loadAd() {
    StandIn.post(() -> {
      VivoAdError error = StandIn.loadError(activity, params);
      if (error != null) {
        listener.onAdFailed(error);
      } else {
        listener.onAdReady(new VivoNativeExpressView(activity, listener));
      }
    });
  }
}
