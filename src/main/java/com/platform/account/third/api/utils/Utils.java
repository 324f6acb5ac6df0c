/*
 * Static helpers: a byte-wise XOR transform with a decode shortcut fixed to key 8, a manifest
 * meta-data reader that falls back to an empty string, and a check for whether a package is
 * installed.
 */
package com.platform.account.third.api.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class Utils {
    private Utils() {
    }

    public static String xorCipher(String input, int key) {
        // Null and empty input both return "", never null.
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        // Uses the platform default charset, which is UTF-8 on Android. XOR with a small key keeps
        // ASCII bytes within ASCII, so applying the same key twice restores the input.
        byte[] inputBytes = input.getBytes();
        int length = inputBytes.length;
        for (int i = 0; i < length; i++) {
            // Only the low 8 bits of key take effect. For example, 'A' is 0x41, and 0x41 ^ 8 =
            // 0x49, which is 'I'.
            inputBytes[i] = (byte) (inputBytes[i] ^ key);
        }
        return new String(inputBytes);
    }

    /**
     * 从Manifest中获取meta-data
     */
    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                // Bundle.getString falls back to "" when the key is absent or its value is not a
                // String, such as numeric meta-data.
                value = metaData.getString(key, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("getMetaData error msg: " + e.getMessage());
        }
        return value;
    }

    public static String decode(String input) {
        return xorCipher(input, 8);
    }

    /**
     * 根据包名，判断应用程序是否存在
     */
    public static boolean isPackageInstalled(Context context, String key) {
        try {
            // Throws NameNotFoundException when the package is absent. Any exception leads to
            // false.
            context.getPackageManager().getPackageInfo(key, 0);
            return true;
        } catch (Exception e) {
            LogUtils.error("isExistPackage error msg: " + e.getMessage());
        }
        return false;
    }
}
