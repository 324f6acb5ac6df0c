package com.oplus.accountsdk.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.oplus.accountsdk.common";
    public static final String BUILD_TYPE = "release";
}
