package com.oppo.store.category;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.oppo.store.category";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 200902;
  public static final String VERSION_NAME = "2.9.2";
}
