package com.oppo.store.pay;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.oppo.store.pay";
  public static final int VERSION_CODE = 300702;
  public static final String VERSION_NAME = "3.7.2";
}
