package com.heytap.store.platform.track;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.store.platform.track";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100001;
  public static final String VERSION_NAME = "4.4.1";
}
