package com.support.appcompat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.support.appcompat";
  public static final String BUILD_TYPE = "release";
}
