package com.heytap.mspsdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.heytap.mspsdk";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.0.1.13";
    public static final int VERSION_CODE = 2000113;
}
