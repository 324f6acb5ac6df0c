package com.oplus.webcontainer.stat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.oplus.webcontainer.stat";
  public static final String BUILD_TYPE = "release";
}
