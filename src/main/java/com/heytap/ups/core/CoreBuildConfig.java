/*
 * Compile-time build constants: a release build with debug off, version code 160, name 1.6.0.
 */
package com.heytap.ups.core;

public final class CoreBuildConfig {

    public static final boolean debug = false;

    public static final String packageName = "com.heytap.ups.core";

    public static final String buildType = "release";

    public static final int versionCode = 160;

    public static final String versionName = "1.6.0";

}
