package com.oplus.accountsdk.service.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Finds the phone's account (user-centre) app: its package name and version code. Every lookup
 * answers "not installed" (null / 0) when none of the known packages is on the device.
 */
public final class AcApkUtils {
    /** Account app packages, newest first. */
    private static final String[] ACCOUNT_PACKAGES = {
            "com.oplus.account", "com.heytap.usercenter", "com.oppo.usercenter"
    };

    private AcApkUtils() {
    }

    /** Package name of the installed account app, or null. */
    public static String getUcPackageName(Context context) {
        PackageInfo info = findAccountPackage(context);
        return info == null ? null : info.packageName;
    }

    /** Package that serves the account service (the installed account app), or null. */
    public static String getAccountPackageName(Context context) {
        return getUcPackageName(context);
    }

    /** Version code of the installed account app, 0 if there is none. */
    public static int getUcVersionCode(Context context) {
        PackageInfo info = findAccountPackage(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo findAccountPackage(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : ACCOUNT_PACKAGES) {
            try {
                return pm.getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
                // try the next one
            }
        }
        return null;
    }
}
