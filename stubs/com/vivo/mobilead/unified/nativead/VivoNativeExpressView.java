package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): a native express ad as a plain
 * placeholder whose "Close" button reports onAdClose. It reports onAdShow each time it becomes
 * visible. It has no video, so its media listener never hears anything.
 */
public class VivoNativeExpressView extends FrameLayout {
  private final UnifiedVivoNativeExpressAdListener listener;

  VivoNativeExpressView(Context context, UnifiedVivoNativeExpressAdListener listener) {
    super(context);
    this.listener = listener;
    addView(StandIn.placeholder(context, "Native ad", 0xFF6A1B9A, () -> StandIn.post(() -> listener.onAdClose(this))));
  }

  public void setMediaListener(MediaListener mediaListener) {
  }

  public void destroy() {
    removeAllViews();
  }

  @Override
  public void onVisibilityAggregated(boolean isVisible) {
    super.onVisibilityAggregated(isVisible);
    if (isVisible) {
      StandIn.post(() -> listener.onAdShow(this));
    }
  }
}
