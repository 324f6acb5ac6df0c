package com.heytap.browser.common.xlog;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.browser.common.xlog";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.1.7.1";
  public static final String FLAVOR_TWO = "";
  public static final String GIT_BRANCH = "origin/rom/stable/v1.1.7_oem";
  public static final String GIT_COMMIT_ID = "6b724d0";
}
