package com.vivo.mobilead.model;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class VAdConfig {
  public static class Builder {
    public Builder setMediaId(String mediaId) {
      return this;
    }

    public Builder setDebug(boolean debug) {
      return this;
    }

    public Builder setCustomController(VCustomController customController) {
      return this;
    }

    public VAdConfig build() {
      return new VAdConfig();
    }
  }
}
