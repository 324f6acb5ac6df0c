package com.heytap.unified.toast.system_impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.heytap.unified.toast.system_impl";
  public static final String buildType = "release";
  public static final int versionCode = -1;
  public static final String versionName = "";
}
