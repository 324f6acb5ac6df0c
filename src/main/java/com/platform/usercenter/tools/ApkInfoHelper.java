package com.platform.usercenter.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * Facts about installed packages (this app and others) read from the PackageManager. A package
 * that is not installed gives false, 0 or "".
 */
public final class ApkInfoHelper {

    /** Meta-data key under which an app declares its app code. */
    private static final String META_APP_CODE = "AppCode";
    /** Meta-data key under which a build may record its commit hash. */
    private static final String META_COMMIT_HASH = "commitHash";

    private ApkInfoHelper() {
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** True when the package is installed. */
    public static boolean hasAPK(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static boolean isExistPackage(Context context, String packageName) {
        return hasAPK(context, packageName);
    }

    public static boolean appExistByPkgName(Context context, String packageName) {
        return hasAPK(context, packageName);
    }

    /** Package of the user-centre app on this device: the HeyTap one if installed, else the brand one. */
    public static String getUcPackage(Context context) {
        String heytap = UCCommonXor8Provider.getPkgnameUcHtXor8();
        if (hasAPK(context, heytap)) {
            return heytap;
        }
        return UCCommonXor8Provider.getUCPackageName();
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, getPackageName(context));
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    /** Version name of this app, "" when unknown. */
    public static String getAppFormatVersion(Context context) {
        PackageInfo info = getPackageInfo(context, getPackageName(context));
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Label of the given package, "" when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The app code this app declares in its manifest meta-data, 0 when none. */
    public static int getAppCode(Context context) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? 0 : metaData.getInt(META_APP_CODE, 0);
    }

    /** The commit hash this build declares in its manifest meta-data, "" when none. */
    public static String getCommitHash(Context context) {
        Bundle metaData = getMetaData(context);
        if (metaData == null) {
            return "";
        }
        Object value = metaData.get(META_COMMIT_HASH);
        return value == null ? "" : String.valueOf(value);
    }

    private static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
