package com.platform.account.webview.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Facts about this app's installed package, for the account web pages.
 */
public final class ApkInfoHelper {

    private static final String TAG = "ApkInfoHelper";

    private ApkInfoHelper() {
    }

    /** The app's version name, or null when it cannot be read. */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            AccountLogUtil.warn(TAG, "getAppVersion: " + e.getMessage());
            return null;
        }
    }

    /** True when the app is built debuggable. */
    public static boolean isDebuggable(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
