package com.oppo.store.search;

/**
 * A generated class (to allow compile-time evaluation of constants in Java code).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.oppo.store.search";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 200902;
  public static final String VERSION_NAME = "2.9.2";
}
