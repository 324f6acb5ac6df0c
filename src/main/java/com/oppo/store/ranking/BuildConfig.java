package com.oppo.store.ranking;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.oppo.store.ranking";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 300202;
  public static final String VERSION_NAME = "3.2.2";
}
