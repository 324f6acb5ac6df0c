/*
 * Keeps process-wide request parameters in mutable static fields, fills them from the app context
 * and device helpers in initGlobalParams, and exposes them in three forms. commonParams builds a
 * fresh map of eight of them, which is written into OkHttp headers, returned as-is for web-page
 * headers, or appended to http(s) URLs as query parameters. Server time is kept only as an offset
 * from the device clock. Signing turns a parameter map into a sorted key=value string and hashes
 * it with a key.
 */
package com.heytap.store.base.core.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;

/**
 * Parameters every request of the store carries (app, device and id values), filled by
 * {@link #initGlobalParams()}, and the signing helpers of the request parameters.
 */
public class GlobalParams {

    public static final String STORE_PACKAGE_NAME = "com.oppo.store";
    /**
     * isCommunityAPP compares the running package with this name; any other package, or no context
     * at all, counts as the store.
     */
    public static final String COMMUNITY_PACKAGE_NAME = "com.oppo.community";

    /**
     * The fields below are read on each request and stay empty until initGlobalParams fills them,
     * except MODEL and ROM_VERSION, which are taken from Build when the class loads.
     */
    public static String CHANNEL = "";
    public static String APK_VERSION = "";
    public static String CLIENT_VERSION_CODE = "";
    public static String CLIENT_PACKAGE_NAME = "";
    public static String MODEL = Build.MODEL;
    public static String COLOROS_VERSION = "";
    public static String ROM_VERSION = Build.DISPLAY;
    public static String OTA_VERSION = "";
    public static String SCREEN_SIZE = "";
    public static String IMEI = "";
    public static String UDID = "";
    /**
     * OUID, DUID and GUID are sent as headers only when non-empty, so an id not yet cached is
     * simply left out.
     */
    public static String OUID = "";
    public static String DUID = "";
    public static String GUID = "";
    public static String AUID = "";
    public static String APID = "";
    /** Event id of the reservation that opened the app, empty when none. */
    public static String RESERVE_EVENT_ID = "";
    /** 1 when personalized recommendation is on. */
    public static int personalized = 1;

    /** Difference between server time and the device clock, in ms. */
    private static long serverTimeOffset = 0;

    /**
     * Without a context this returns at once and leaves every field as it was; with one it
     * overwrites each listed field, so calling it again refreshes them.
     */
    public static void initGlobalParams() {
        Context context = ContextGetterUtils.INSTANCE.getContext();
        if (context == null) return;
        CLIENT_PACKAGE_NAME = context.getPackageName();
        APK_VERSION = DeviceInfoUtil.getVersionName(context);
        CLIENT_VERSION_CODE = String.valueOf(DeviceInfoUtil.getVersionCode(context));
        CHANNEL = DeviceInfoUtil.getAppMetaData(context, "STORE_CHANNEL");
        COLOROS_VERSION = DeviceInfoUtil.getColorOsVersion();
        SCREEN_SIZE = DisplayUtil.getNetNeedScreenSize(context);
        OUID = DeviceInfoUtil.getCachedOUID();
        DUID = DeviceInfoUtil.getCachedDUID();
        GUID = DeviceInfoUtil.getCachedGUID();
    }

    /**
     * Needs a context: when none is available the answer is false, and isStoreAPP then reports
     * true.
     */
    public static boolean isCommunityAPP() {
        Context context = ContextGetterUtils.INSTANCE.getContext();
        return context != null && COMMUNITY_PACKAGE_NAME.equals(context.getPackageName());
    }

    public static boolean isStoreAPP() {
        return !isCommunityAPP();
    }

    /**
     * Returns "" when there is no context, no ApplicationInfo or no label.
     */
    public static String getAppName() {
        Context context = ContextGetterUtils.INSTANCE.getContext();
        if (context == null) return "";
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /** "1" store, "2" community */
    public static String getRealSourceType() {
        return isCommunityAPP() ? "2" : "1";
    }

    /**
     * Stores only the difference from the device clock. Example: server 1,000,500 while the device
     * reads 1,000,000 gives an offset of 500, so a later device reading of 1,002,000 yields a
     * server time of 1,002,500.
     */
    public static void setServerTime(long serverTime) {
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }

    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * An empty APK_VERSION is the sign that initialisation has not happened yet. If the context is
     * still missing, the map carries empty strings. A new HashMap is built on each call, so its
     * key order is not fixed and callers may change it freely.
     */
    private static Map<String, String> commonParams() {
        if (TextUtils.isEmpty(APK_VERSION)) {
            initGlobalParams();
        }
        Map<String, String> map = new HashMap<>();
        map.put("s_version", APK_VERSION);
        map.put("s_channel", CHANNEL);
        map.put("model", MODEL);
        map.put("os_version", COLOROS_VERSION);
        map.put("rom_version", ROM_VERSION);
        map.put("source_type", getRealSourceType());
        map.put("screen_size", SCREEN_SIZE);
        map.put("personalized", String.valueOf(personalized));
        return map;
    }

    /**
     * set replaces any existing value under the same name, so these values win over headers added
     * earlier. Null values are skipped. The same builder is returned so calls can be chained.
     */
    public static Headers.Builder addCommonHeaderForRequest(Headers.Builder builder) {
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            if (e.getValue() != null) builder.set(e.getKey(), e.getValue());
        }
        if (!TextUtils.isEmpty(OUID)) builder.set("ouid", OUID);
        if (!TextUtils.isEmpty(DUID)) builder.set("duid", DUID);
        if (!TextUtils.isEmpty(GUID)) builder.set("guid", GUID);
        return builder;
    }

    public static Map<String, String> addCommonParamsToHeaderForH5() {
        return commonParams();
    }

    public static String addCommonParamsToUrlForH5(String url) {
        if (!isAddGlobalUrl(url)) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Uri uri = Uri.parse(url);
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            if (uri.getQueryParameter(e.getKey()) == null && e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Only http(s) pages get the common parameters. */
    public static boolean isAddGlobalUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** "k1=v1&k2=v2" with the keys in ascending order, empty values left out. */
    public static String getSortParams(Map<?, ?> params) {
        // Keys are compared as strings in natural order, so upper-case letters sort before
        // lower-case ones. Two keys with the same string form keep whichever comes later in
        // iteration. Example: {b=2, a=1, c=""} gives "a=1&b=2". Values are not URL-encoded.
        if (params == null) return "";
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null && !TextUtils.isEmpty(String.valueOf(e.getValue()))) {
                sorted.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the parameter string followed by the key. */
    public static String getSignature(String params, String key) {
        // Null params or key are treated as "". The 16-byte digest becomes 32 hex characters. A
        // failure gives "".
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(((params == null ? "" : params) + (key == null ? "" : key))
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff stops negative bytes from being sign-extended, so each byte prints as
                // exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Signature of a parameter map: the sorted parameters signed with the key. */
    public static String veritySign(Map<String, ?> params, String key) {
        // Example: {b=2, a=1} with key k signs the string "a=1&b=2k".
        return getSignature(getSortParams(params), key);
    }
}
