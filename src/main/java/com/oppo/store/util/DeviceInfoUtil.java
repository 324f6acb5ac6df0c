package com.oppo.store.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.oppo.store.ContextGetter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, app and location facts of the old store pages. The location fields are filled by the
 * location helpers, the GUID by the id service. The GUID, open id and device id cached by the
 * newer DeviceInfoUtil of the base module are used when it has them; VAID, AUID and APID are not
 * available in this build and are empty.
 */
public class DeviceInfoUtil {

    /** Screen size in pixels, read by {@link #init(Context)}. */
    public static int screenWidth;
    public static int screenHeight;

    /** Last known location, set by the location helpers; 0 until then. */
    public static double latitude;
    public static double longitude;
    public static String city = "";

    /** GUID of this device, set once the id service answers; empty until then. */
    public static String guid = "";

    private static String deviceId;
    private static int seq;

    private DeviceInfoUtil() {
    }

    /** Reads the screen size; called once the application context is known. */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Takes the GUID already fetched by the base module's id service, when there is one. */
    public static void initGuid() {
        String cached = com.heytap.store.base.core.util.DeviceInfoUtil.getCachedGUID();
        if (!TextUtils.isEmpty(cached)) {
            guid = cached;
        }
    }

    public static String getGuid() {
        initGuid();
        return guid == null ? "" : guid;
    }

    /** GUID is sent instead of IMEI from Android Q, where apps cannot read the IMEI. */
    public static boolean shouldUseGuid() {
        return isAboveAndroidQ();
    }

    public static String getOpenId() {
        return com.heytap.store.base.core.util.DeviceInfoUtil.getCachedOUID();
    }

    public static String getOaid() {
        return com.heytap.store.base.core.util.DeviceInfoUtil.getCachedOUID();
    }

    public static String getVaid() {
        return "";
    }

    public static String getAuid() {
        return "";
    }

    public static String getApid() {
        return "";
    }

    public static String getDeviceId(Context context) {
        return getDeviceId();
    }

    /** A random id kept for the process, sent where the platform asks for a device id. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            String cached = com.heytap.store.base.core.util.DeviceInfoUtil.getCachedDUID();
            deviceId = TextUtils.isEmpty(cached) ? UUID.randomUUID().toString() : cached;
        }
        return deviceId;
    }

    /** A request sequence number, one higher on each call. */
    public static synchronized String getSeq() {
        seq++;
        return String.valueOf(seq);
    }

    public static String getImei(Context context) {
        return com.heytap.store.base.core.util.DeviceInfoUtil.getImei(context);
    }

    /** {encrypted imei, rsa key}, both empty when no IMEI can be read. */
    public static List<String> getRsaKeyAndAesImei(Context context, String rsaKey) {
        return Arrays.asList(com.heytap.store.base.core.util.DeviceInfoUtil.getRsaKeyAndAesImei(context, rsaKey));
    }

    public static List<String> getImeiAndRsaKey(Context context, String rsaKey) {
        return getRsaKeyAndAesImei(context, rsaKey);
    }

    /** Apps cannot read the IMEI from Android Q on. */
    public static boolean isImeiRestricted() {
        return isAboveAndroidQ();
    }

    public static boolean isAboveAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Whether the storage permissions are the ones to ask for: below Android 13 (API 33), where the
     * media permissions take their place.
     */
    public static boolean useStoragePermissions() {
        return Build.VERSION.SDK_INT < 33;
    }

    public static boolean isVersion10OrAbove() {
        return isAboveAndroidQ();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The ColorOS version code (0 when not ColorOS). */
    public static int getColorOSVersion() {
        return com.heytap.store.base.core.util.DeviceInfoUtil.getColorOSVersion();
    }

    public static int getOsVersionCode() {
        return getColorOSVersion();
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getRomVersion(Context context) {
        return getRomVersion();
    }

    public static String getCurRegion() {
        return Locale.getDefault().getCountry();
    }

    private static String brand() {
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    }

    public static boolean isOppo() {
        return brand().equals("oppo");
    }

    public static boolean isOppoBrand() {
        return isOppo();
    }

    public static boolean isOnePlus() {
        return brand().equals("oneplus");
    }

    public static boolean isOnePlusBrand() {
        return isOnePlus();
    }

    public static boolean isRealme() {
        return brand().equals("realme");
    }

    public static boolean isRealmeBrand() {
        return isRealme();
    }

    /** OPPO, OnePlus and realme devices, which share the OPPO services. */
    public static boolean isOppoSubBrand() {
        return isOppo() || isOnePlus() || isRealme();
    }

    /** The electronic warranty card exists only for OPPO-family phones, not large screens. */
    public static boolean isSupportEicCard() {
        return isOppoSubBrand() && !isLargeScreen();
    }

    /** Health check and warranty entries are hidden on devices of other brands. */
    public static boolean shouldFilterServiceIcons() {
        return !isOppoSubBrand();
    }

    /** Medals come from the OPPO account service. */
    public static boolean isMedalSupported() {
        return isOppoSubBrand();
    }

    public static boolean isLargeScreen() {
        Configuration configuration = ContextGetter.getContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /** Wider than 2:1 landscape-like screens (unfolded phones, pads in landscape). */
    public static boolean isWideScreen() {
        DisplayMetrics metrics = ContextGetter.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels;
    }

    /** Large screens keep extra side padding around the content. */
    public static boolean needExtraPadding() {
        return isLargeScreen();
    }

    public static boolean supportsPowerSaveMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getVersionCode() {
        return getVersionCode(ContextGetter.getContext());
    }

    public static int getVersionCode(Context context) {
        return getAppVersionCode(context);
    }

    /** Version code of this app, 0 when unknown. */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    /** Version code of an installed package, 0 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return context != null && !TextUtils.isEmpty(packageName) && packageInfo(context, packageName) != null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** A value from the application's meta-data in the manifest, or "". */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                return value == null ? "" : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
        }
        return "";
    }

    /** The app key that the account service knows this app by (manifest "app_key"). */
    public static String getAppKey(Context context) {
        return getMetaData(context, "app_key");
    }

    /** Not readable by apps since Android 6; kept for the request format. */
    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** True when an activity of the class is alive in this app's task list. */
    public static boolean isActivityAlive(Activity activity, Class<?> activityClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info.baseActivity != null && activityClass.getName().equals(info.baseActivity.getClassName())) {
                return true;
            }
            if (info.topActivity != null && activityClass.getName().equals(info.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
