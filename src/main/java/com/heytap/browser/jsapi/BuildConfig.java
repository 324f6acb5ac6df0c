package com.heytap.browser.jsapi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.browser.jsapi";
  @Deprecated
  public static final String APPLICATION_ID = "com.heytap.browser.jsapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.11";
  public static final String FLAVOR_TWO = "";
  public static final String GIT_BRANCH = "origin/rom/stable/1.0";
  public static final String GIT_COMMIT_ID = "6d2f26f";
}
