package com.heytap.log;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.log";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.5.0";
  public static final long VERSION_CODE = 1150L;
}
