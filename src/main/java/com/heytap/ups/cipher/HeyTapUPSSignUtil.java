/*
 * Copies the parameters into a TreeMap so their keys are joined in natural string order, skipping
 * null or empty values and the "sign" key. The secret is appended straight after the last pair,
 * with no separator, and the UTF-8 bytes of that text are hashed.
 */
package com.heytap.ups.cipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the UPS request parameters: the non-empty parameters sorted by name and joined as
 * "k1=v1&k2=v2", followed by the app secret, hashed with MD5 (lower-case hex).
 */
public class HeyTapUPSSignUtil {

    private HeyTapUPSSignUtil() {
    }

    public static String getSign(Map<String, String> params, String secretKey) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                // Because "sign" is skipped, a map that already holds its signature signs to the
                // same value as one without it.
                if (entry.getValue() == null || entry.getValue().isEmpty() || "sign".equals(entry.getKey())) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // Example: {b=2, a=1} with secret "s" hashes "a=1&b=2s". Null params hash only the secret.
        if (secretKey != null) {
            builder.append(secretKey);
        }
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes unsigned, so each byte gives exactly two
                // hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
