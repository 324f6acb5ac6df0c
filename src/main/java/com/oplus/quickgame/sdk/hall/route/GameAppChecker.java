/*
 * Decides whether a parsed route can be opened, based on the installed version code of the
 * "com.nearme.play" app, and reports whether two companion packages are installed. isSupported
 * reads the path from the same map layout that UrlUtils2.parseUrl fills, so it is called with such
 * a map. A missing package counts as version 0, so every route is then unsupported.
 */
package com.oplus.quickgame.sdk.hall.route;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oplus.quickgame.sdk.hall.wrapper.UriWrapper;

import java.util.Map;

/**
 * 检查游戏相关应用的安装状态及其版本是否支持指定路由
 */
public class GameAppChecker {

    /**
     * Any exception from the package lookup, including a not-found package, leaves the result
     * false.
     */
    private static boolean isPackageInstalled(Context context, String pkg) {
        boolean bRet = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_META_DATA);
            bRet = pi != null;
        } catch (Exception e) {
        }
        return bRet;
    }

    public static boolean isSupported(Context context, Map<String, Object> urlMap) {
        UriWrapper uriWrapper = UriWrapper.wrap2(urlMap);

        // Thresholds are checked from lowest to highest; for example versionCode 2500 passes the
        // base check and "/promode" but fails "/recommend".
        int targetVer = getVersionCode(context, "com.nearme.play");
        if(targetVer < 2100) {
            return false;
        }
        if(uriWrapper.getPath().equals("/promode")
                && targetVer < 2400) {
            return false;
        }
        if((uriWrapper.getPath().equals("/recommend")
                || uriWrapper.getPath().equals("/recommend"))
                && targetVer < 2800) {
            return false;
        }
        return true;
    }

    /**
     * Only NameNotFoundException is caught here, so other exceptions from the package manager
     * reach the caller.
     */
    private static int getVersionCode(Context context, String pkgName) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return packageInfo != null ? packageInfo.versionCode : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isInstantPlatformInstalled(Context context){
        return isPackageInstalled(context, "com.nearme.instant.platform");
    }

    public static boolean isGamePlayInstalled(Context context){
        return isPackageInstalled(context, "com.nearme.play");
    }
}
