/*
 * Compile-time build constants: a release build with debug and logging off, version code 160, name
 * 1.6.0.
 */
package com.heytap.ups.base;

public final class BaseBuildConfig {

    public static final boolean debug = false;

    public static final String packageName = "com.heytap.ups.base";

    public static final String buildType = "release";

    public static final int versionCode = 160;

    public static final String versionName = "1.6.0";

    public static final Boolean logEnabled = false;

}
