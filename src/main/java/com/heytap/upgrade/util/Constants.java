package com.heytap.upgrade.util;

import android.content.Context;

/**
 * Settings of the upgrade SDK that the app sets through UpgradeManager.
 */
public final class Constants {

    private static final String CHECK_PATH = "/upgrade/v1/check";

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

    /**
     * Address of the upgrade check. The release server is a placeholder (*.example); the system property
     * "heytap.store.api.host" (e.g. http://127.0.0.1:8080) points it at a local stand-in, as for the store api.
     */
    public static String getCheckUrl(Context context) {
        String host = System.getProperty("heytap.store.api.host");
        if (host == null || host.trim().isEmpty()) {
            host = "https://upgrade.example";
        }
        host = host.trim();
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + CHECK_PATH;
    }
}
