package com.heytap.msp.ipc.fwk.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.msp.ipc.fwk.client";
  public static final String BUILD_TYPE = "release";
}
