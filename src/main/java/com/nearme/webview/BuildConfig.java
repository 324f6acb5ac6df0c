package com.nearme.webview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.nearme.webview";
  public static final String BUILD_TYPE = "debug";

  public static final boolean INNER_DEBUG = false;
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
