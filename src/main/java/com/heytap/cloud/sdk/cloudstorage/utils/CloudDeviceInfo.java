package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device facts that the cloud sync requests send as headers: app version, model, OS and OTA versions,
 * locale and region. The IMEI is not readable by an app and answers an empty string.
 */
public class CloudDeviceInfo {

    private static final String PROP_REGION_MARK = "ro.oplus.regionmark";
    private static final String PROP_REGION = "persist.sys.oplus.region";
    private static final String PROP_OS_VERSION = "ro.build.version.oplusrom";
    private static final String PROP_OTA_VERSION = "ro.build.version.ota";

    private CloudDeviceInfo() {
    }

    public static String getImei(Context context) {
        return "";
    }

    /** Language and country, e.g. "zh_CN". */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The ROM version when the ROM sets one, else the Android release. */
    public static String getOsVersion() {
        String version = SystemProperties.get(PROP_OS_VERSION, "");
        return TextUtils.isEmpty(version) ? Build.VERSION.RELEASE : version;
    }

    public static String getOtaVersion() {
        return SystemProperties.get(PROP_OTA_VERSION, "");
    }

    /** The region the user set, else the locale's country. */
    public static String getRegion() {
        String region = SystemProperties.get(PROP_REGION, "");
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }

    /** The region the ROM was built for; empty when the ROM doesn't say. */
    public static String getRegionMark(Context context) {
        return SystemProperties.get(PROP_REGION_MARK, "");
    }

    /** An export (outside China) build: the region mark says so, or there is none and the region is not CN. */
    public static boolean isExpVersion(Context context) {
        String mark = getRegionMark(context);
        if (!TextUtils.isEmpty(mark)) {
            return !"CN".equalsIgnoreCase(mark);
        }
        return !"CN".equalsIgnoreCase(getRegion());
    }
}
