package com.support.recyclerview;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.support.recyclerview";
  public static final String buildType = "release";
}
