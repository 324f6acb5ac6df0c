package com.heytap.ups;

/**
 * Keep version infos
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String  LIBRARY_PACKAGE_NAME = "com.heytap.ups";
    public static final String  BUILD_TYPE = "release";
    public static final int     VERSION_CODE = 160;
    public static final String  VERSION_NAME = "1.6.0";
}
