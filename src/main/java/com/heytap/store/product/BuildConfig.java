package com.heytap.store.product;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.store.product";
  public static final String BUILD_TYPE = "release";
}
