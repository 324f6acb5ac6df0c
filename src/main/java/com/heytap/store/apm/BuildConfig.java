package com.heytap.store.apm;

public final class BuildConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.heytap.store.apm";
  public static final String buildType = "release";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
