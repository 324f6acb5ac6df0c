/*
 * Gathers device, build and app facts into static fields and on-demand lookups. initDeviceInfo
 * fills the screen size from DisplayUtil and the version from the package manager, and only when
 * isAgree is true copies the stored ids from SpUtil into the public id fields. The cached getters
 * and the version getters then serve those fields, loading a version lazily through
 * ContextGetterUtils when nothing was cached. Package lookups, system-property reads and clipboard
 * access turn every failure into 0, false or "" rather than throwing. All state is plain static
 * fields with no synchronization, and any caller can overwrite the public ones.
 */
package com.heytap.store.base.core.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.store.platform.tools.ContextGetterUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Device, build and app facts that requests and statistics send along.
 * The open ids (GUID/OUID/DUID) are cached here once known; without an id provider they stay empty.
 */
public class DeviceInfoUtil {

    /**
     * The id fields are public and writable from outside, so they can hold null; the getCached
     * getters turn null into "".
     */
    public static String guid = "";
    public static String ouid = "";
    public static String duid = "";
    public static String city = "";
    public static double latitude = 0;
    public static double longtitude = 0;
    /**
     * Screen size stays 0 until initDeviceInfo runs with a non-null context.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static boolean hasNavBar = false;

    /**
     * 0 and "" mean "not loaded yet"; getApkVersion and getApkVersionName reload from the package
     * manager while the values stay that way.
     */
    private static int sApkVersion = 0;
    private static String sApkVersionName = "";
    private static String sImei = "";

    /** Reads screen size and version of this app; ids are only read when isAgree (privacy accepted). */
    public static void initDeviceInfo(Context context, boolean isAgree) {
        // A null context leaves every field as it was, including the ids.
        if (context == null) return;
        screenWidth = DisplayUtil.getScreenWidth(context);
        screenHeight = DisplayUtil.getScreenHeight(context);
        sApkVersion = getVersionCode(context);
        sApkVersionName = getVersionName(context);
        // Without consent the ids are not touched at all, so they keep whatever value they already
        // had, "" at start.
        if (isAgree) {
            getDeviceIDAsync(context);
        }
    }

    /** Loads the ids cached by an earlier run. */
    public static void getDeviceIDAsync(Context context) {
        // Each id is read from storage only while its field is empty, so a value already set in
        // memory is never replaced by the stored one.
        getGUIDAsync();
        if (TextUtils.isEmpty(ouid)) ouid = SpUtil.getString("ouid", "");
        if (TextUtils.isEmpty(duid)) duid = SpUtil.getString("duid", "");
    }

    public static void getGUIDAsync() {
        if (TextUtils.isEmpty(guid)) {
            guid = SpUtil.getString("guid", "");
        }
    }

    public static String getCachedGUID() {
        // Never returns null, so callers can put the result straight into request parameters.
        return guid == null ? "" : guid;
    }

    public static String getCachedOUID() {
        return ouid == null ? "" : ouid;
    }

    public static String getCachedDUID() {
        return duid == null ? "" : duid;
    }

    public static void setApkVersion(int versionCode, String versionName) {
        sApkVersion = versionCode;
        sApkVersionName = versionName;
    }

    public static int getApkVersion() {
        // Falls back to the global application context, so this works even if initDeviceInfo was
        // never called.
        if (sApkVersion == 0) {
            sApkVersion = getVersionCode(ContextGetterUtils.INSTANCE.getContext());
        }
        return sApkVersion;
    }

    public static String getApkVersionName() {
        if (TextUtils.isEmpty(sApkVersionName)) {
            sApkVersionName = getVersionName(ContextGetterUtils.INSTANCE.getContext());
        }
        return sApkVersionName;
    }

    /** Version code of the named package, 0 when not installed. */
    public static int getApkVersion(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // 0 serves both for "not installed" and for a failed lookup.
        return info == null ? 0 : info.versionCode;
    }

    public static int getUsercenterApkVersion(Context context) {
        return getApkVersion(context, "com.heytap.usercenter");
    }

    public static int getWalletApkVersion(Context context) {
        return getApkVersion(context, "com.finshell.wallet");
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        // Any exception, including the not-found one, gives null, so a missing package and a
        // failing package manager look alike to all callers.
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context, context.getPackageName());
        // A package without a version name gives "" rather than null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Version name with its dots removed, e.g. "4.69.2" to "4692". */
    public static String getAppFormatVersion(Context context) {
        // Gives "" when the version lookup fails.
        return getVersionName(context).replace(".", "");
    }

    public static boolean checkPackage(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    public static boolean hasInstalledApk(Context context, String packageName) {
        return checkPackage(context, packageName);
    }

    public static String getAppMetaData(Context context, String key) {
        // Gives "" for a null context, an empty key, no meta-data bundle, a missing key or any
        // lookup error.
        if (context == null || TextUtils.isEmpty(key)) return "";
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object value = ai.metaData.get(key);
                // Non-string meta-data is turned into text, e.g. an integer value 5 gives "5".
                return value == null ? "" : String.valueOf(value);
            }
        } catch (Exception ignored) {
            // no such meta data
        }
        return "";
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** Brand as the store names it: OPPO, OnePlus, realme, or the build brand. */
    public static String getStoreBrand() {
        // The comparisons ignore case, so a build brand in any casing comes back in the fixed
        // spelling; a brand matching none of the three comes back unchanged.
        if (isOPPOBrand()) return "OPPO";
        if (isOnePlusBrand()) return "OnePlus";
        if ("realme".equalsIgnoreCase(getBrand())) return "realme";
        return getBrand();
    }

    public static boolean isOPPOBrand() {
        return "OPPO".equalsIgnoreCase(getBrand());
    }

    public static boolean isOnePlusBrand() {
        return "OnePlus".equalsIgnoreCase(getBrand());
    }

    /** Any phone other than OPPO, OnePlus and realme. */
    public static boolean isThreeBrand() {
        // An empty brand also counts as another brand.
        return !isOPPOBrand() && !isOnePlusBrand() && !"realme".equalsIgnoreCase(getBrand());
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getPhoneModel() {
        return getModel();
    }

    public static String getManufacture() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getSysDisplay() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static String getLanguage() {
        // Taken from the default Locale, so it follows the system language at call time.
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry(Context context) {
        // The context is not used; the country comes from the default Locale.
        return Locale.getDefault().getCountry();
    }

    @SuppressLint("HardwareIds")
    public static String getSerialNumber() {
        return "";
    }

    /** The IMEI can't be read by apps from Android Q on; the value kept here stays empty. */
    public static String getImei(Context context) {
        return sImei;
    }

    /**
     * Gives {encrypted imei, rsa key}; both empty without an IMEI, so callers send empty values.
     */
    public static String[] getRsaKeyAndAesImei(Context context, String rsaKey) {
        String imei = getImei(context);
        // Both inputs are required; if either is empty the caller gets two empty strings,
        // otherwise the two inputs as given.
        if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(rsaKey)) {
            return new String[]{"", ""};
        }
        return new String[]{imei, rsaKey};
    }

    private static String systemProperty(String key) {
        try {
            // The hidden SystemProperties.get(key, default) is called by reflection with default
            // "", so an unknown key and any reflection failure both give "".
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** ColorOS version string, e.g. "V13.0"; empty on other systems. */
    public static String getColorOsVersion() {
        return systemProperty("ro.build.version.opporom");
    }

    /** ColorOS API level; 0 on other systems. */
    public static int getColorOSVersion() {
        String v = systemProperty("ro.build.version.oplusrom.api");
        try {
            // Surrounding spaces are trimmed; a non-numeric value gives 0.
            return TextUtils.isEmpty(v) ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        // The service can be missing, so null is checked before use.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network counts; with none, or one not yet connected, the result is
        // false.
        return info != null && info.isConnected();
    }

    public static void copyText(Context context, String text) {
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Replaces whatever the clipboard held before, with "text" as the clip label.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static String getClipboardContent(Context context) {
        if (context == null) return "";
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Every step is checked before item 0 is read, so an empty clipboard gives "" instead of
        // an exception.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // getText is null for clips that carry no text, such as a URI-only item.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }
}
