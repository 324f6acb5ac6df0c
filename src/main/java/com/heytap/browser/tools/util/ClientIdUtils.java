/*
 * Resolves a per-device client ID, trying the in-memory value, an encrypted SharedPreferences
 * cache, a vendor IMEI read by reflection, the platform device ID, and finally a generated random
 * ID. getClientId guards the lookup with double-checked locking on a volatile field, and it
 * returns an empty string on API 29 or later or when HeytapIdUtil.isEnabled() is false. Cached
 * values are stored as hex from CipherUtil's CFB helpers under a key from PrivateConstants, in one
 * slot for device IDs and another for random ones. tryHardGetClientId skips every cache and asks
 * only the two device sources.
 */
package com.heytap.browser.tools.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.heytap.browser.tools.PrivateConstants;
import com.heytap.browser.tools.ToolsConstant;
import com.heytap.browser.tools.log.LogEx;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 获取用户 IMEI
 */
@SuppressLint("PrivateApi")
public final class ClientIdUtils {
    private static final String TAG = "ClientIdUtils";

    /**
     * Empty means not yet resolved; only a non-empty result is stored, so a failed lookup is
     * retried on the next call.
     */
    private static volatile String sClientId = "";

    private ClientIdUtils() {
        // to do nothing
    }

    private static final String UNKNOWN = "unknown";
    private static final String ZERO = "0";

    private static final String PREF_NAME = "pref_client_id";
    private static final String KEY_VERSION = "version";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_CLIENT_ID_CIPHER = "client_id_cipher";
    private static final String KEY_CLIENT_ID_HEYTAP = "client_id_heytap";
    private static final String KEY_CLIENT_ID_HEYTAP_RANDOM = "client_id_heytap_random";

    /**
     * Six date digits plus nine random digits.
     */
    private static final int CLIENT_ID_LENGTH = 15;

    /**
     * Takes the yyMMdd part of the current time and appends nine characters from
     * randomNumericString, 15 in all; if the result were shorter, the fixed digit string fills it
     * to exactly 15. sanitizeId then forces every character to an ASCII letter or digit.
     */
    private static String generateRandomClientId() {
        String clientId = getTimestamp().substring(0, 6) + randomNumericString();
        int length = clientId.length();
        if (length < CLIENT_ID_LENGTH) {
            // pad to at least 15 characters
            StringBuilder add15 = new StringBuilder(clientId);
            add15.append("123456789012345");
            clientId = add15.substring(0, 15);
        }
        return sanitizeId(clientId);
    }

    private static boolean hasPermission(Context context, String permission) {
        // Checks the grant for this app's own process and uid.
        int result = context.checkPermission(permission, Process.myPid(), Process.myUid());
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Clears every entry in the preference file on a background thread, the version marker
     * included, so the next read repeats the version cleanup. sClientId is not reset, so
     * getClientId keeps returning the value already resolved in this process.
     */
    public static void clearClientIdCache(Context context) {
        if (context == null) {
            return;
        }
        // The queued task holds the application context rather than the caller's context.
        final Context innerContext = context.getApplicationContext();
        BrowserToolsThreadPool.getInstance().execute(() -> {
            try {
                innerContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                        .edit()
                        .clear()
                        .apply();
            } catch (Throwable ignore) {
            }
        });
    }

    public static String getClientId(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null.");
        }
        // From API 29 an empty string is returned without touching the cache or any device source.
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        if (!HeytapIdUtil.isEnabled()) {
            return "";
        }

        context = context.getApplicationContext();
        String clientId = sClientId;
        // The unsynchronised read skips locking once an ID exists; the second check inside the
        // lock stops two threads from both running loadClientId.
        if (sClientId == null || "".equals(sClientId)) {
            synchronized (ClientIdUtils.class) {
                if (sClientId == null || "".equals(sClientId)) {
                    clientId = loadClientId(context);
                    if (!TextUtils.isEmpty(clientId)) {
                        sClientId = clientId;
                    }
                } else {
                    clientId = sClientId;
                }
            }
        }
        return clientId;
    }

    /**
     * Returns the first valid value in a fixed order: device-ID cache (slot 0), vendor IMEI,
     * platform device ID, random-ID cache (slot 1), a new random ID. Device IDs are written to
     * slot 0 and a new random ID to slot 1, so once a device ID can be read it takes precedence
     * over an earlier random ID.
     */
    private static String loadClientId(Context context) {
        String clientId = getLocalCache(context, 0);
        if (!isInvalidId(clientId)) {
            LogEx.log(TAG, "get clientId from sp cache.");
            return clientId;
        }

        clientId = reflectColorImei(context);
        if (!isInvalidId(clientId)) {
            LogEx.log(TAG, "get clientId from reflectColor.");
            saveLocalCache(context, clientId, 0);
            return clientId;
        }

        clientId = getDeviceId(context);
        if (!isInvalidId(clientId)) {
            LogEx.log(TAG, "get clientId from deviceId.");
            saveLocalCache(context, clientId, 0);
            return clientId;
        }

        clientId = getLocalCache(context, 1);
        if (!isInvalidId(clientId)) {
            LogEx.log(TAG, "get clientId from sp cache random.");
            return clientId;
        }

        clientId = generateRandomClientId();
        if (!isInvalidId(clientId)) {
            LogEx.log(TAG, "get clientId from random.");
            saveLocalCache(context, clientId, 1);
            return clientId;
        }

        return "";
    }

    /**
     * Asks TelephonyManager for getDeviceId and, when that is empty, getImei. These calls throw
     * without the phone-state permission, and getImei is absent below API 26; every such Throwable
     * is recorded and yields null.
     */
    private static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = telephonyManager.getImei();
            }
            return deviceId;
        } catch (Throwable t) {
            LogEx.recordThrowable(TAG, t, "getDeviceId error");
        }
        return null;
    }

    /**
     * randomId 0 selects the device-ID slot and any other value the random-ID slot. A missing
     * value, a key of "error", or a value that fails to decrypt yields null, which callers treat
     * as invalid.
     */
    private static String getLocalCache(Context context, int randomId) {
        SharedPreferences spf = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A file without a version marker counts as old data: all four ID keys, including the two
        // read below, are removed and version 1 is written, so an unversioned file never yields a
        // cached ID.
        if (spf.getInt(KEY_VERSION, -1) == -1) {
            spf.edit().remove(KEY_CLIENT_ID)
                    .remove(KEY_CLIENT_ID_CIPHER)
                    .remove(KEY_CLIENT_ID_HEYTAP)
                    .remove(KEY_CLIENT_ID_HEYTAP_RANDOM)
                    .putInt(KEY_VERSION, 1)
                    .apply();
            LogEx.log(TAG, "clean old message");
        }

        String key = KEY_CLIENT_ID_HEYTAP;
        if (randomId != 0) {
            key = KEY_CLIENT_ID_HEYTAP_RANDOM;
        }

        String clientId = spf.getString(key, null);
        if (!TextUtils.isEmpty(clientId)) {
            String decryptKey = PrivateConstants.getKeyForClientId();
            if (TextUtils.equals("error", decryptKey)) {
                LogEx.log(TAG, "getLocalCache decrypt key is error");
                return null;
            }
            clientId = CipherUtil.decryptCfbString(clientId, decryptKey);
        }
        return clientId;
    }

    /**
     * Fifteen digits, two-digit year first, in the default time zone; the caller keeps the first
     * six.
     */
    private static String getTimestamp() {
        return new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date());
    }

    /**
     * Returns exactly nine characters from the absolute hash of a random UUID, padded on the right
     * with '0': a hash of 12345 gives "123450000". Math.abs(Integer.MIN_VALUE) stays negative, so
     * the result can start with '-', which sanitizeId later turns into '0'.
     */
    private static String randomNumericString() {
        String uuid = UUID.randomUUID().toString();
        int random = uuid.hashCode();
        random = Math.abs(random);
        String randomId = String.valueOf(random);
        int length = randomId.length();
        if (length < 9) {
            for (int i = length; i < 9; i++) {
                randomId += ZERO;
            }
        }
        return randomId.substring(0, 9);
    }

    /**
     * Null, blank, and the case-insensitive values "unknown", "null" and "0" are all invalid; the
     * three text checks compare the untrimmed string.
     */
    private static boolean isInvalidId(String id) {
        if (isEmptyString(id) || (!isEmptyString(id) && UNKNOWN.equalsIgnoreCase(id))
                || "null".equalsIgnoreCase(id) || ZERO.equalsIgnoreCase(id)) {
            return true;
        }
        return false;
    }

    private static boolean isEmptyString(String str) {
        return (str == null || "".equals(str.trim()));
    }

    /**
     * Loads a vendor telephony manager class by name, gets an instance through its static
     * getDefault(Context), and calls the IMEI method named in ToolsConstant with slot 0. Above API
     * 29 another class name is used; getClientId stops at 29, so only tryHardGetClientId reaches
     * that branch. A missing class or method, or any other failure, yields null.
     */
    private static String reflectColorImei(Context context) {
        try {
            String className = ToolsConstant.COLOR_TELEPHONY_MANAGER_CLASS;
            if (Build.VERSION.SDK_INT > 29) {
                className = "android.telephony.OplusOSTelephonyManager";
            }

            Class<?> telephonyManagerClazz = Class.forName(className);
            Method getDefaultMethod = telephonyManagerClazz.getMethod("getDefault", Context.class);
            // getDefault is static, so the receiver passed to invoke is ignored.
            Object telephonyManager = getDefaultMethod.invoke(telephonyManagerClazz, context);
            Method getImeiMethod = telephonyManagerClazz.getMethod(ToolsConstant.COLOR_IMEI_METHOD, int.class);
            return (String) getImeiMethod.invoke(telephonyManager, 0);
        } catch (Throwable t) {
            LogEx.recordThrowable(TAG, t, "reflectCoImei error");
        }
        return null;
    }

    /**
     * Replaces every byte that is not an ASCII letter or digit with '0', so "-21474836" becomes
     * "021474836". Bytes come from the default charset, so one multi-byte character becomes
     * several '0's.
     */
    private static String sanitizeId(String clientId) {
        if (isEmptyString(clientId)) {
            return clientId;
        }
        byte[] bytes = clientId.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (!isAlphanumeric(bytes[i])) {
                bytes[i] = '0';
            }
        }
        return new String(bytes);
    }

    /**
     * randomId picks the slot as in getLocalCache. An empty ID, an empty or "error" key, or a
     * failed encryption leaves the file unchanged. apply() writes to disk asynchronously, but
     * later reads in the same process see the new value at once.
     */
    private static void saveLocalCache(Context context, String clientId, int randomId) {
        String key = PrivateConstants.getKeyForClientId();

        if (TextUtils.isEmpty(clientId)
                || TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.equals("error", key)) {
            LogEx.log(TAG, "getLocalCache encrypt key is error");
            return;
        }

        String encryptImei = CipherUtil.encryptCfbString(clientId, key);
        if (encryptImei == null) {
            LogEx.log(TAG, "encrypt failed");
            return;
        }

        String keyTmp = KEY_CLIENT_ID_HEYTAP;
        if (randomId != 0) {
            keyTmp = KEY_CLIENT_ID_HEYTAP_RANDOM;
        }

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(keyTmp, encryptImei)
                .apply();

    }

    /**
     * 尽最大可能尝试获取用户ID
     */
    public static String tryHardGetClientId(Context context) {
        // Unlike getClientId there is no API-level check, no cache read or write and no null check
        // of context: it returns the vendor IMEI if valid, else the platform device ID if valid,
        // else an empty string.
        if (!HeytapIdUtil.isEnabled()) {
            return "";
        }

        String imei = reflectColorImei(context);
        LogEx.log(TAG, "tryHardGetClientId, color im:%s", imei);
        if (isInvalidId(imei)) {
            imei = getDeviceId(context);
            LogEx.log(TAG, "tryHardGetClientId, android im:%s", imei);
        }

        if (!isInvalidId(imei)) {
            return imei;
        }
        return "";
    }

    /**
     * ASCII ranges '0'-'9', 'a'-'z' and 'A'-'Z'; Java bytes are signed, so every byte of a
     * multi-byte character is negative and fails all three.
     */
    private static boolean isAlphanumeric(byte b) {
        return (b >= 0x30 && b <= 0x39) || (b >= 0x61 && b <= 0x7a) ||
                (b >= 0x41 && b <= 0x5a);
    }
}
