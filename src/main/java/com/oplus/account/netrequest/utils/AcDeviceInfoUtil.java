/*
 * Static getters that read device, display, locale and app facts from Build, Settings, Resources,
 * Locale and PackageManager on every call and keep no state. Where the context or a Build field is
 * null, they return an empty string, "0" or 0 rather than null. Several are aliases that return
 * another getter's value.
 */
package com.oplus.account.netrequest.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device, system and host-app facts sent in the account requests' headers (X-Device-*, X-Sys-*,
 * X-App-*). Everything is read from the Android framework; vendor-only facts (ROM version, OS
 * version code, region-pack name, OTA version) are empty or 0 where the framework has no such
 * value.
 */
public final class AcDeviceInfoUtil {

    private AcDeviceInfoUtil() {
    }

    public static String getModel() {
        // The null guard makes the header value "" rather than null.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * Same value as getModel.
     */
    public static String getDeviceModel() {
        return getModel();
    }

    /**
     * Same value as getModel.
     */
    public static String getMarketName() {
        return getModel();
    }

    /** User-visible device name from Settings.Global, falling back to the model. */
    public static String getDeviceName(Context context) {
        String name = null;
        if (context != null) {
            try {
                // Any exception while reading the setting leaves name null, so the model is used.
                name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            } catch (Exception ignored) {
            }
        }
        // An empty name falls back to the model as well as a null one.
        return TextUtils.isEmpty(name) ? getModel() : name;
    }

    public static int getDeviceHeight(Context context) {
        DisplayMetrics dm = metrics(context);
        // 0 when no context is given.
        return dm == null ? 0 : dm.heightPixels;
    }

    public static int getDeviceWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm == null ? 0 : dm.widthPixels;
    }

    /** Screen density in dpi ("logical screen density"). */
    public static int getDeviceLsd(Context context) {
        DisplayMetrics dm = metrics(context);
        // densityDpi is dots per inch, for example 480 on an xxhdpi screen, not the scale factor.
        return dm == null ? 0 : dm.densityDpi;
    }

    /** "pad" on a large screen (smallest width 600dp and up), otherwise "phone". */
    public static String getHardwareType(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a tablet reports "pad" in either
        // orientation. A null context counts as a phone.
        if (context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return "pad";
        }
        return "phone";
    }

    /** "1" when the screen is in a wide (unfolded-like) state: width of 600dp and up, else "0". */
    public static String getFoldMode(Context context) {
        if (context == null) {
            return "0";
        }
        Configuration configuration = context.getResources().getConfiguration();
        // This uses the current width, unlike getHardwareType. A phone turned to landscape at
        // 640dp wide therefore reports "1".
        return configuration.screenWidthDp >= 600 ? "1" : "0";
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLocale() {
        // toString gives the underscore form, such as en_US, while getLanguageTag gives en-US.
        return Locale.getDefault().toString();
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getAcceptLanguage(Context context) {
        Locale locale = Locale.getDefault();
        // The first locale in the context's configuration is preferred over the default locale. An
        // empty locale list keeps the default.
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (!configuration.getLocales().isEmpty()) {
                locale = configuration.getLocales().get(0);
            }
        }
        return locale.toLanguageTag();
    }

    public static String getSystemCountryCode() {
        // The country of the default locale, such as US, or "" when the locale has none.
        return Locale.getDefault().getCountry();
    }

    public static String getRomVersion() {
        // Build.DISPLAY, the build's display ID, is used as the ROM version.
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static String getOsVersion() {
        return "";
    }

    public static int getOsVersionCode() {
        return 0;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static long getOsBuildTime() {
        // Build.TIME is the build timestamp in milliseconds since the epoch.
        return Build.TIME;
    }

    public static String getRpName() {
        return "";
    }

    public static String getRotaver() {
        return "";
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getHostPackage(Context context) {
        // Same value as getPackageName.
        return getPackageName(context);
    }

    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The numeric versionCode is sent as text, not versionName, so 1203 becomes "1203".
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getHostVersion(Context context) {
        // Same value as getAppVersion.
        return getAppVersion(context);
    }

    private static DisplayMetrics metrics(Context context) {
        // Shared by the three size getters, which turn a null result into 0.
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
