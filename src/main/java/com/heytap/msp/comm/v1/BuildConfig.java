package com.heytap.msp.comm.v1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.msp.comm.v1";
  public static final String BUILD_TYPE = "release";
}
