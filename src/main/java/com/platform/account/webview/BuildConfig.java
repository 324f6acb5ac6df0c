package com.platform.account.webview;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.account.webview";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.1.6";
}
