package com.vivo.mobilead.model;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class VAdConfig {
  private final String mediaId;

  private VAdConfig(String mediaId) {
    this.mediaId = mediaId;
  }

  public String getMediaId() {
    return mediaId;
  }

  /** Debug output and the privacy controller shape a real SDK's work; the stand-in ignores them. */
  public static class Builder {
    private String mediaId = "";

    public Builder setMediaId(String mediaId) {
      this.mediaId = mediaId;
      return this;
    }

    public Builder setDebug(boolean debug) {
      return this;
    }

    public Builder setCustomController(VCustomController customController) {
      return this;
    }

    public VAdConfig build() {
      return new VAdConfig(mediaId);
    }
  }
}
