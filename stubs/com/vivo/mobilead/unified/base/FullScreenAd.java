package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): a full-screen ad that loads once
 * and shows once, as a plain Dialog that the user closes.
 */
public abstract class FullScreenAd {
  protected final Activity activity;
  private final AdParams params;
  private final UnifiedAdListener listener;
  protected MediaListener mediaListener;
  private boolean loaded;
  private boolean video;

  protected FullScreenAd(Activity activity, AdParams params, UnifiedAdListener listener) {
    this.activity = activity;
    this.params = params;
    this.listener = listener;
  }

  public void setMediaListener(MediaListener mediaListener) {
    this.mediaListener = mediaListener;
  }

  protected void load(boolean video) {
    this.video = video;
    StandIn.post(() -> {
      VivoAdError error = StandIn.loadError(activity, params);
      if (error != null) {
        listener.onAdFailed(error);
        return;
      }
      loaded = true;
      listener.onAdReady();
      if (video) {
        mediaListener.onVideoCached();
      }
    });
  }

  /** An ad not loaded, failed or already shown reports onAdFailed. */
  protected void show(Activity on, String word, int colour) {
    if (!loaded) {
      StandIn.post(() -> listener.onAdFailed(new VivoAdError(StandIn.NOT_LOADED, "no ad loaded")));
      return;
    }
    loaded = false;
    StandIn.post(() -> {
      Dialog dialog = new Dialog(on);
      dialog.setContentView(StandIn.placeholder(on, word, colour, dialog::dismiss));
      dialog.setOnDismissListener(d -> {
        closed();
        listener.onAdClose();
      });
      dialog.show();
      listener.onAdShow();
      if (video) {
        mediaListener.onVideoStart();
      }
      shown();
    });
  }

  protected void shown() {
  }

  protected void closed() {
  }
}
