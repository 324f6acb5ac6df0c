package com.oppo.store.action;

public final class BuildConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.oppo.store.action";
  public static final String buildType = "release";
  public static final String versionName = "3.2.2";
  public static final int versionCode = 300202;
}
