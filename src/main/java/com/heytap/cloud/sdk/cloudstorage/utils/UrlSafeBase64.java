/*
 * Base64 encoding and decoding through android.util.Base64. decode and encode pass the same flag
 * value 10, so text produced by encode can be read back by decode.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class UrlSafeBase64 {
    public static byte[] decode(String data) {
        return Base64.decode(data, 10);
    }

    /**
     * Null or empty input yields "" without encoding.
     */
    public static String encodeString(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            return encode(data.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encode(byte[] binaryData) {
        return Base64.encodeToString(binaryData, 10);
    }
}
