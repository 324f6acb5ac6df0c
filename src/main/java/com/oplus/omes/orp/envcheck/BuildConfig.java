package com.oplus.omes.orp.envcheck;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.oplus.omes.orp.envcheck";
  public static final String BUILD_TYPE = "release";
  public static final boolean CUSTOM_FLAG = false;
  public static final String VERSION_NAME = "1.1.0";
}
