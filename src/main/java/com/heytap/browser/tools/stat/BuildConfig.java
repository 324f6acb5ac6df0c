package com.heytap.browser.tools.stat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.browser.tools.stat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.1";
  public static final String EXTRA_INFO = "";
  public static final String GIT_BRANCH = "origin/rom/stable/2.3";
  public static final String GIT_COMMIT = "e734cd8";
}
