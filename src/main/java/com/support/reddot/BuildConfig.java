package com.support.reddot;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.support.reddot";
  public static final String buildType = "release";
}
