package com.heytap.browser.common.tools;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.browser.common.tools";
  @Deprecated
  public static final String APPLICATION_ID = "com.heytap.browser.common.tools";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "3.1.0.8-SNAPSHOT";
  public static final String FLAVOR_TWO = "";
  public static final String GIT_BRANCH = "origin/rom/stable/3.1";
  public static final String GIT_COMMIT_ID = "72d0496";
}
