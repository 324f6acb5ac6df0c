package com.support.preference;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.support.preference";
  public static final String BUILD_TYPE = "release";
}
