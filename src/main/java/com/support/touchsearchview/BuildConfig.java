package com.support.touchsearchview;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.support.touchsearchview";
  public static final String BUILD_TYPE = "release";
}
