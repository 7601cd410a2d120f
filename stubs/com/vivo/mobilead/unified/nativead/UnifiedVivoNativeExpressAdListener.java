package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public interface UnifiedVivoNativeExpressAdListener {
  void onAdReady(VivoNativeExpressView view);

  void onAdFailed(VivoAdError error);

  void onAdShow(VivoNativeExpressView view);

  void onAdClick(VivoNativeExpressView view);

  void onAdClose(VivoNativeExpressView view);
}
