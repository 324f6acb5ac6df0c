package com.heytap.store.business.rn;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.heytap.store.business.rn";
    public static final String BUILD_TYPE = "release"; // 构建类型
}
