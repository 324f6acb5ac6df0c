package com.oplus.accountsdk.opensdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.oplus.accountsdk.opensdk";

  public static final String BUILD_TYPE = "release";

  public static final int DEFAULT_TIMEOUT = 30000;

  public static final String VERSION_NAME = "3.0.0";
}
