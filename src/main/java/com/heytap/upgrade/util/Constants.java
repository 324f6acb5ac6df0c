package com.heytap.upgrade.util;

/**
 * Settings of the upgrade SDK that the app sets through UpgradeManager.
 */
public final class Constants {

    public static String packageName;
    public static boolean logEnabled;
    public static int logType;
    private static String appId;

    private Constants() {
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
