package com.support.responsiveui;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.support.responsiveui";
  public static final String BUILD_TYPE = "release";
}
