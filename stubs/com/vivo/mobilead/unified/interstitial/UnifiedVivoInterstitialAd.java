package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FullScreenAd;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class UnifiedVivoInterstitialAd extends FullScreenAd {
  public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
    super(activity, params, listener);
  }

  public void loadAd() {
    load(false);
  }

  public void loadVideoAd() {
    load(true);
  }

  public void showAd() {
    show(activity, "Interstitial ad", 0xFF1565C0);
  }

  public void showVideoAd(Activity activity) {
    show(activity, "Video interstitial", 0xFF00695C);
  }
}
