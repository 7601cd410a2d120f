package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class VivoAdManager {
  private static final VivoAdManager INSTANCE = new VivoAdManager();

  public static VivoAdManager getInstance() {
    return INSTANCE;
  }

  /** Reports suceess() for a config with a media id, failed(error) for an empty one. */
  public void init(Context context, VAdConfig config, VInitCallback callback) {
    StandIn.post(() -> {
      if (config.getMediaId().isEmpty()) {
        callback.failed(new VivoAdError(StandIn.EMPTY_ID, "media id is empty"));
      } else {
        callback.suceess();
      }
    });
  }
}
