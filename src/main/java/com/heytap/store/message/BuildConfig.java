package com.heytap.store.message;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.store.message";
  public static final String BUILD_TYPE = "release";
}
