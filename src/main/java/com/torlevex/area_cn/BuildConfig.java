package com.torlevex.area_cn;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.torlevex.area_cn";
  public static final String buildType = "release";
  public static final String flavor = "pay";
}
