package com.support.tablayout;

public final class BuildConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.support.tablayout";
  public static final String buildType = "release";
}
