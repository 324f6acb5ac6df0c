package com.support.progressbar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.support.progressbar";
  public static final String BUILD_TYPE = "release";
}
