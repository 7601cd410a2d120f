package com.vivo.mobilead.unified.base;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public class VivoAdError {
  private final int code;
  private final String msg;

  public VivoAdError(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
  }
}
