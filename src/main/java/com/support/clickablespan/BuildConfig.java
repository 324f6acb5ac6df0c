package com.support.clickablespan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.support.clickablespan";
  public static final String BUILD_TYPE = "release";
}
