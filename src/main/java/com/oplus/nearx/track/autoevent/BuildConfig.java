package com.oplus.nearx.track.autoevent;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.oplus.nearx.track.autoevent";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 30504;
    public static final String VERSION_NAME = "3.5.4.2";
    public static final String SDK_VERSION = "3.5.4.2";
    public static final long TRACK_MODULE_ID = 30388L;
    public static final String MIN_PLUGIN_VERSION = "3.5.0";
    @Deprecated
    public static final String APPLICATION_ID = "com.oplus.nearx.track.autoevent";
    public static final String FLAVOR = "";
}
