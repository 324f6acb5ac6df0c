/*
 * Reads installed packages and their version codes through the PackageManager, and treats a
 * version code of 0 as not installed. getVersionCode and getInstalledPackageName each check the
 * two packages given by StringCodec.c() and StringCodec.f(), but in opposite order. The version
 * lookup tries c() first and falls back to f() only on NameNotFoundException. The name lookup
 * prefers PACKAGE_NAME, which holds f(). The comparison helpers build on these lookups so a caller
 * can require a minimum version.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {
    public static final int VERSION_HIGH = 5100;
    public static final int VERSION_MID = 4600;
    public static final int VERSION_LOW = 4550;
    public static final int VERSION_SMALL = 390;
    public static final String PACKAGE_NAME = StringCodec.f();
    /**
     * Each path list repeats the previous one and appends one entry: PATHS_BASIC has five paths,
     * PATHS_PREDOWN adds /predown and PATHS_WEB adds /web.
     */
    public static final String[] PATHS_BASIC = {"/dt", "/dtd", "/search", "/searchd", "/home"};
    public static final String[] PATHS_PREDOWN = {"/dt", "/dtd", "/search", "/searchd", "/home", "/predown"};
    public static final String[] PATHS_WEB = {"/dt", "/dtd", "/search", "/searchd", "/home", "/predown", "/web"};

    /**
     * Returns 0 when neither package can be read; if the first lookup fails with any exception
     * other than NameNotFoundException, the fallback is skipped and 0 is returned.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringCodec.c(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            // fall back to the alternative package when the first one is missing
            if (e instanceof PackageManager.NameNotFoundException) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringCodec.f(), 0);
                    if (packageInfo != null) {
                        versionCode = packageInfo.versionCode;
                    }
                } catch (Exception e1) {
                }
            }
        }

        return versionCode;
    }

    /**
     * Only NameNotFoundException is caught, so other exceptions from the package manager reach the
     * caller; a missing package yields 0.
     */
    public static int getVersionCodeOf(Context context, String community) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(community, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static boolean isVersionAtLeast(Context context, int versionCode) {
        int code = getVersionCode(context);
        // Because 0 means no package was found, this returns false even for a threshold of 0 or
        // below; with 4600 installed, VERSION_LOW 4550 gives true and VERSION_HIGH 5100 gives
        // false.
        if (code == 0) {
            return false;
        }
        return code >= versionCode;
    }

    public static boolean isPackageVersionAtLeast(Context context, String community, int version) {
        int code = getVersionCodeOf(context, community);
        // Same rule for an arbitrary package: absent means false whatever the threshold.
        if (code == 0) {
            return false;
        }
        return code >= version;
    }

    /**
     * Returns null when neither package is installed; IntentLauncher passes this result straight
     * to Intent.setPackage.
     */
    public static String getInstalledPackageName(Context context) {
        String packageName = PACKAGE_NAME;
        if (isPackageInstalled(context, packageName)) {
            return packageName;
        }
        if (isPackageInstalled(context, StringCodec.c())) {
            return StringCodec.c();
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data; any exception counts as not installed.
            PackageInfo i = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (i != null) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;
    }
}
