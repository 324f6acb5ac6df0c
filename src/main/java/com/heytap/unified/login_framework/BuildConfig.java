package com.heytap.unified.login_framework;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.heytap.unified.login_framework";
  public static final String buildType = "release";
  public static final int versionCode = -1;
  public static final String versionName = "";
}
