package com.support.scrollbar;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.support.scrollbar";
  public static final String BUILD_TYPE = "release";
}
