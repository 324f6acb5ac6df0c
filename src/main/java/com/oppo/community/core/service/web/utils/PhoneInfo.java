package com.oppo.community.core.service.web.utils;

import android.content.Context;
import android.os.Build;

import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.SystemPropertyUtils;

import java.util.Locale;

/**
 * Device facts the web screen hands to its pages (JavaScriptCallJava, JSCommondMethod, OPlusJSCommondMethod).
 * Reads what the store base already keeps: DeviceInfoUtil, GlobalParams and the system properties.
 */
public final class PhoneInfo {

    private PhoneInfo() {
    }

    /** IMEI as seen from the given screen; apps can't read it from Android Q on, so it is usually empty. */
    public static String fetchImei(Context context) {
        return getImei(context);
    }

    public static String getImei(Context context) {
        String imei = DeviceInfoUtil.getImei(context);
        return imei == null ? "" : imei;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getSystemProperty(String key, String def) {
        return SystemPropertyUtils.get(key, def);
    }

    /** Locale as language_COUNTRY, e.g. zh_CN. */
    public static String getLocaleString() {
        return Locale.getDefault().toString();
    }

    /** Open user id of the device (empty until the id SDK has answered). */
    public static String getUuid() {
        return DeviceInfoUtil.getCachedOUID();
    }

    public static String getChannel() {
        return GlobalParams.CHANNEL == null ? "" : GlobalParams.CHANNEL;
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        return context != null && DeviceInfoUtil.checkPackage(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return context != null && DeviceInfoUtil.hasInstalledApk(context, packageName);
    }
}
