package com.oppo.store.location;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.oppo.store.location";
  public static final String buildType = "release";
  // Field from default config.
  public static final int versionCode = 300702;
  // Field from default config.
  public static final String versionName = "3.7.2";
}
