/*
 * Persists the SDK's settings (access token and its timestamp, secret and public keys, bucket,
 * manufacturer code and server version) in one SharedPreferences file named "OCloudSdkConfig".
 * Every getter opens that file through getPrefs and returns a fixed default when the key is
 * absent. Every setter opens an editor through getEditor, writes one key and calls commit, which
 * writes to disk synchronously on the calling thread. The generic getString, putString and remove
 * use the same file, so a caller key equal to one of the fixed names reads or overwrites that
 * setting.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class SharedPrefUtils {

    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_ACCESS_TOKEN_TIMESTAMP = "accessTokenTimestamp";
    private static final String KEY_AES_SECRET_KEY = "aesSecretKey";
    private static final String KEY_BUCKET = "bucket";
    private static final String KEY_MANUFACTURER = "manufacturer";
    private static final String KEY_PUBLIC_KEY = "publicKey";
    private static final String KEY_SERVER_VERSION = "serverVersion";
    private static final String KEY_UPLOAD_HOST = "uploadHost";
    private static final String PREF_NAME = "OCloudSdkConfig";
    private static final String logTag = "SharedPrefUtils";

    /**
     * Removes every stored entry: the named settings and anything written through putString.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.commit();
    }

    public static String getAccessToken(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // An absent token reads as "", so callers test for emptiness rather than null.
        return prefs.getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * Defaults to 0 when never set; the value is boxed into a Long but is never null.
     */
    public static Long getAccessTokenTimestamp(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return Long.valueOf(prefs.getLong(KEY_ACCESS_TOKEN_TIMESTAMP, 0L));
    }

    public static String getAesSecretKey(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(KEY_AES_SECRET_KEY, "");
    }

    public static String getPublicKey(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(KEY_PUBLIC_KEY, "");
    }

    public static String getBucket(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(KEY_BUCKET, "");
    }

    private static Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /**
     * Returns -1 when no manufacturer has been stored.
     */
    public static int getManufacturer(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(KEY_MANUFACTURER, -1);
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, "");
    }

    /**
     * Returns 0 when no server version has been stored.
     */
    public static long getServerVersion(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getLong(KEY_SERVER_VERSION, 0L);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0);
    }

    /**
     * commit returns only after the value is written to disk; every setter below works the same
     * way.
     */
    public static void setAccessToken(Context context, String accessToken) {
        Editor editor = getEditor(context);
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        editor.commit();
    }

    public static void setAccessTokenTimestamp(Context context, long timestamp) {
        Editor editor = getEditor(context);
        editor.putLong(KEY_ACCESS_TOKEN_TIMESTAMP, timestamp);
        editor.commit();
    }

    public static void setAesSecretKey(Context context, String aesSecretKey) {
        Editor editor = getEditor(context);
        editor.putString(KEY_AES_SECRET_KEY, aesSecretKey);
        editor.commit();
    }

    public static void setPublicKey(Context context, String publicKey) {
        Editor editor = getEditor(context);
        editor.putString(KEY_PUBLIC_KEY, publicKey);
        editor.commit();
    }

    public static void setBucket(Context context, String bucket) {
        Editor editor = getEditor(context);
        editor.putString(KEY_BUCKET, bucket);
        editor.commit();
    }

    public static void setManufacturer(Context context, int manufacturer) {
        Editor editor = getEditor(context);
        editor.putInt(KEY_MANUFACTURER, manufacturer);
        editor.commit();
    }

    public static void setServerVersion(Context context, long version) {
        Editor editor = getEditor(context);
        editor.putLong(KEY_SERVER_VERSION, version);
        editor.commit();
    }

    /**
     * Removing a key that was never set changes nothing beyond the commit.
     */
    public static void remove(Context context, String key) {
        Editor editor = getEditor(context);
        editor.remove(key);
        editor.commit();
    }

    /**
     * SharedPreferences treats a null value here as removing the key.
     */
    public static void putString(Context context, String key, String value) {
        Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.commit();
    }
}
