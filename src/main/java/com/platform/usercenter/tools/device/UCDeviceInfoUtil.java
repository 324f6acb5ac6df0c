package com.platform.usercenter.tools.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Facts about the device for the user-centre requests and statistics: build, locale, region,
 * screen and memory. Hardware identifiers that apps can no longer read (IMEI, MAC, serial) are
 * answered as "".
 */
public final class UCDeviceInfoUtil {

    private UCDeviceInfoUtil() {
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getDisplay() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    /** The ROM's build name, as the system shows it. */
    public static String getRomBuildDisplay() {
        return getDisplay();
    }

    public static String getFingerPrint() {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    public static String getOsVersionRelease() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getOsVersionSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getCPU_ABI() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis == null || abis.length == 0 ? "" : abis[0];
    }

    public static String getCPUInfo() {
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    /** The language of the default locale, e.g. "zh". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The BCP-47 tag of the default locale, e.g. "zh-CN". */
    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The country of the default locale, e.g. "CN"; "" when it has none. */
    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /** The region the device is set to, upper case; the locale's country. */
    public static String getCurRegion() {
        return getRegion().toUpperCase(Locale.ROOT);
    }

    /** The region mark the user centre sends to its servers: the current region. */
    public static String getRegionMark() {
        return getCurRegion();
    }

    /** True on the phone maker's own ROM; this build runs on a plain Android system. */
    public static boolean isPrimaryRom() {
        return false;
    }

    /** True on the phone maker's second ROM line; this build runs on a plain Android system. */
    public static boolean isSecondaryRom(Context context) {
        return false;
    }

    public static String getOSIMEI(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getSerialNum() {
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** "width*height" in pixels. */
    public static String getResolution(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static int getDPI(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Total RAM in bytes; 0 when unknown. */
    public static long getRamMemoryTotalSize(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Total internal storage in bytes; 0 when unknown. */
    public static long getRomMemoryTotalSize(Context context) {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** URL-encodes a header value (UTF-8), so that non-ASCII text can be sent. */
    public static String encodeHeaderValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
