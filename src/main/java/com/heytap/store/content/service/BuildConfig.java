package com.heytap.store.content.service;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.store.content.service";
  public static final String BUILD_TYPE = "release";
}
