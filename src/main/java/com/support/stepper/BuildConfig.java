package com.support.stepper;

public final class BuildConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.support.stepper";
  public static final String buildType = "release";
}
