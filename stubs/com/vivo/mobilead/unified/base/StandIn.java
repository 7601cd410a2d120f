package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): what its ad kinds share. Every
 * listener call is posted to the main looper, never made inside the call that causes it, and an
 * ad is a plain placeholder: a solid block with a word on it and a "Close" button.
 */
public final class StandIn {
  public static final int EMPTY_ID = 40210;
  public static final int NO_NETWORK = 40211;
  public static final int NOT_LOADED = 40212;

  public static void post(Runnable runnable) {
    postDelayed(runnable, 0);
  }

  public static void postDelayed(Runnable runnable, long delayMillis) {
    new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
  }

  public static void cancel(Runnable runnable) {
    new Handler(Looper.getMainLooper()).removeCallbacks(runnable);
  }

  /** Why a load of these params fails: an empty position id, or no network; null when it loads. */
  public static VivoAdError loadError(Context context, AdParams params) {
    if (params.getPositionId().isEmpty()) {
      return new VivoAdError(EMPTY_ID, "position id is empty");
    }
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = manager.getActiveNetworkInfo();
    if (network == null || !network.isConnected()) {
      return new VivoAdError(NO_NETWORK, "no network");
    }
    return null;
  }

  public static View placeholder(Context context, String word, int colour, Runnable onClose) {
    LinearLayout block = new LinearLayout(context);
    block.setOrientation(LinearLayout.VERTICAL);
    block.setGravity(Gravity.CENTER);
    block.setBackgroundColor(colour);
    block.setPadding(48, 48, 48, 48);
    TextView text = new TextView(context);
    text.setText(word);
    text.setTextColor(Color.WHITE);
    text.setTextSize(22);
    block.addView(text);
    Button close = new Button(context);
    close.setText("Close");
    close.setOnClickListener(v -> onClose.run());
    block.addView(close);
    return block;
  }
}
