package com.heytap.unified.http;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.heytap.unified.http";
  public static final String buildType = "release";
  public static final int versionCode = -1;
  public static final String versionName = "";
}
