/*
 * Hashes text or bytes with the platform MD5 and renders the 16-byte digest as 32 lower-case hex
 * characters; null input or a missing algorithm gives "".
 */
package com.heytap.browser.tools.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public final class MD5Utils {

    private MD5Utils() {
    }

    /** MD5 of the UTF-8 text; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        return md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    /** MD5 of the bytes; "" for null. */
    public static String md5Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The masks undo sign extension: byte -1 is 0xFF, so both nibbles are 15 and
                // forDigit writes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
