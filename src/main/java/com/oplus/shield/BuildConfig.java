package com.oplus.shield;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.oplus.shield";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "compat";
}
