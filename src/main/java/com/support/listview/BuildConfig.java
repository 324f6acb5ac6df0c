package com.support.listview;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.support.listview";
  public static final String BUILD_TYPE = "release";
}
