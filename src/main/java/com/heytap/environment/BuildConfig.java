package com.heytap.environment;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.heytap.environment";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.heytap.environment";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "2.1";
    public static final String GIT_BRANCH = "origin/rom/stable/3.1";
    public static final String GIT_COMMIT = "72d0496";
    public static final String FULL_VERSION_NAME = "3.1.0.8-SNAPSHOT";
}
