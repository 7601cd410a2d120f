package com.vivo.mobilead.unified.base;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public interface UnifiedAdListener {
  void onAdReady();

  void onAdShow();

  void onAdClose();

  void onAdFailed(VivoAdError error);

  void onAdClick();
}
