package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class AdParams {
  private final String positionId;

  private AdParams(String positionId) {
    this.positionId = positionId;
  }

  public String getPositionId() {
    return positionId;
  }

  /** The back url, video policy and width shape a real ad's look; a placeholder ignores them. */
  public static class Builder {
    private final String positionId;

    public Builder(String positionId) {
      this.positionId = positionId;
    }

    public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
      return this;
    }

    public Builder setVideoPolicy(int videoPolicy) {
      return this;
    }

    public Builder setNativeExpressWidth(int nativeExpressWidth) {
      return this;
    }

    public AdParams build() {
      return new AdParams(positionId);
    }
  }
}
