package com.vivo.mobilead.model;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class BackUrlInfo {
  public BackUrlInfo(String backUrl, String btnName) {
  }
}
