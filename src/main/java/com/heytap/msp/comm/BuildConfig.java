package com.heytap.msp.comm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.msp.comm";
  public static final String BUILD_TYPE = "release";
}
