package com.support.grid;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.support.grid";
  public static final String buildType = "release";
}
