package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FullScreenAd;
import com.vivo.mobilead.unified.base.StandIn;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class UnifiedVivoRewardVideoAd extends FullScreenAd {
  /** How long the placeholder video plays; closed earlier, it earns no reward. */
  private static final long PLAY_MILLIS = 15000;

  private final Runnable completion;

  public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
    super(activity, params, listener);
    completion = () -> {
      mediaListener.onVideoCompletion();
      listener.onRewardVerify();
    };
  }

  public void loadAd() {
    load(true);
  }

  public void showAd(Activity activity) {
    show(activity, "Rewarded video", 0xFF2E7D32);
  }

  @Override
  protected void shown() {
    StandIn.postDelayed(completion, PLAY_MILLIS);
  }

  @Override
  protected void closed() {
    StandIn.cancel(completion);
  }
}
