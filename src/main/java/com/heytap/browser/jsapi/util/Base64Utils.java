/*
 * Wraps android.util.Base64 with the DEFAULT flag to convert strings and byte arrays to and from
 * Base64. Errors are logged through ApiLog and turned into a fallback value instead of being
 * thrown.
 */
package com.heytap.browser.jsapi.util;

import android.text.TextUtils;
import android.util.Base64;

import com.heytap.browser.jsapi.ApiLog;

public class Base64Utils{

    private static final String TAG = "Base64Utils";

    public static String decodeBase64(String value) {
        if (TextUtils.isEmpty(value)) {
            // Null stays null and an empty string stays empty.
            return value;
        }

        String result;
        try {
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            // Decodes with the platform default charset, which is UTF-8 on Android.
            result = new String(bytes);
        } catch (Throwable e) {
            ApiLog.exception(TAG, e, "decode error");
            // Malformed input comes back unchanged, so callers cannot tell a failed decode from
            // the decoded text.
            result = value;
        }
        return result;
    }

    public static byte[] decodeBase64Bytes(String value) {
        if (TextUtils.isEmpty(value)) {
            // Returns null both for empty input and for input that fails to decode.
            return null;
        }

        byte[] bytes;
        try {
            bytes = Base64.decode(value, Base64.DEFAULT);
        } catch (Throwable e) {
            ApiLog.exception(TAG, e, "decodeBytes error");
            bytes = null;
        }
        return bytes;
    }

    public static String encodeBase64(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }

        String result;
        try {
            // With DEFAULT the output is broken into lines with newline characters and ends with a
            // newline. The input bytes use the default charset.
            result = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        } catch (Throwable e) {
            ApiLog.exception(TAG, e, "encode error");
            result = null;
        }
        return result;
    }

    public static String encodeBase64Bytes(byte[] bytes) {
        if ((null == bytes) || (0 == bytes.length)) {
            return null;
        }

        String value;
        try {
            value = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Throwable e) {
            ApiLog.exception(TAG, e, "encodeBytes error");
            value = null;
        }
        return value;
    }

}
