package com.platform.account.webview.util;

/**
 * Names of the vendor system property, feature and version class the web module probes. They are
 * not carried in this build: each name is empty, which the readers take as "absent" (default
 * property value, no feature, OS version 0), as on a non-vendor device.
 */
public final class UCSystemInfoXor8Provider {

    private UCSystemInfoXor8Provider() {
    }

    public static String getRegionPropertyKey() {
        return "";
    }

    public static String getFeatureName() {
        return "";
    }

    public static String getVersionClassName() {
        return "";
    }

    public static String getVersionMethodName() {
        return "";
    }
}
