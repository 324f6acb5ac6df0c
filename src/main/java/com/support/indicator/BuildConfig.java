package com.support.indicator;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.support.indicator";
  public static final String buildType = "release";
}
