package com.support.scroll;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.support.scroll";
  public static final String BUILD_TYPE = "release";
}
