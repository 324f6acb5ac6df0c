package com.platform.usercenter.tools.algorithm;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of a string's UTF-8 bytes.
 */
public final class Base64Helper {

    private Base64Helper() {
    }

    /** URL-safe Base64 without line breaks; null or empty gives "". */
    public static String base64EncodeSafe(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return Base64.encodeToString(source.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
