package com.vivo.mobilead.model;

/**
 * Stand-in for vivo's ad SDK (an ad service, not rebuilt here): only what this project calls.
 */
public abstract class VCustomController {
  public abstract String getImei();

  public abstract VLocation getLocation();

  public abstract boolean isCanPersonalRecommend();

  public abstract boolean isCanUseLocation();

  public abstract boolean isCanUsePhoneState();

  public abstract boolean isCanUseWifiState();

  public abstract boolean isCanUseWriteExternal();
}
