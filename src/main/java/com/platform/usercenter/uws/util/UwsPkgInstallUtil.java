/*
 * Reads installed version codes for two pay packages through PackageManager. getPayApkVersionCode
 * checks com.nearme.atlas first and looks at com.jalrovik.atlas only when the first is absent. It
 * then fetches the version code of whichever package it found.
 */
package com.platform.usercenter.uws.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class UwsPkgInstallUtil {

    /**
     * Checks com.nearme.atlas before com.jalrovik.atlas. Returns 0 when neither is installed.
     */
    public static int getPayApkVersionCode(Context context) {
        int versionCode = 0;
        if (hasInstalledNearMePayApk(context)) {
            versionCode = getVersionCode(context, "com.nearme.atlas");
        } else if (hasInstalledJalroVikPayApk(context)) {
            versionCode = getVersionCode(context, "com.jalrovik.atlas");
        }
        return versionCode;
    }

    public static int getVersionCode(Context context, String appPackageName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup returns 1, not 0, which keeps an installed but unreadable package
            // apart from the 0 that getPayApkVersionCode returns when neither package is
            // installed.
            versionCode = 1;
        }
        return versionCode;
    }


    public static boolean hasInstalledNearMePayApk(Context context) {
        return isAppInstalled(context, "com.nearme.atlas");
    }

    public static boolean hasInstalledJalroVikPayApk(Context context) {
        return isAppInstalled(context, "com.jalrovik.atlas");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Installation is judged by collecting the name of every installed package and searching
        // that list; a null list counts as nothing installed.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> appNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                appNames.add(packageInfos.get(i).packageName);
            }
        }
        return appNames.contains(packageName);
    }

}
