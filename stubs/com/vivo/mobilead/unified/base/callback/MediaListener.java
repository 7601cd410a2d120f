package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public interface MediaListener {
  void onVideoStart();

  void onVideoPlay();

  void onVideoPause();

  void onVideoCompletion();

  void onVideoError(VivoAdError error);

  void onVideoCached();
}
