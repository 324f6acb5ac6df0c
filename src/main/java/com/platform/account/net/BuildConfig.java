package com.platform.account.net;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.account.net";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "2024-01-16 14:58:22";
  public static final String VERSION_NAME  = "2.0.8";
}
