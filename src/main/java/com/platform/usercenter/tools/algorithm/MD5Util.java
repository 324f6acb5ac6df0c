/*
 * Hashes bytes with the platform MD5 digest and writes a string's UTF-8 digest as 32 lower-case
 * hex chars, two per byte.
 */
package com.platform.usercenter.tools.algorithm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests: raw bytes, or lower-case hex of a UTF-8 string (used for request signs).
 */
public final class MD5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    public static byte[] getMD5(byte[] data) {
        try {
            // A null array hashes as empty input. A missing MD5 provider becomes an unchecked
            // exception.
            return MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5Hex(String text) {
        if (text == null) {
            return "";
        }
        byte[] digest = getMD5(text.getBytes(StandardCharsets.UTF_8));
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The mask drops sign extension. Byte 0xA5 is -91, which shifts to -6, and -6 & 0xF is
            // 10, giving 'a'. The low nibble 5 then gives '5'.
            out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[digest[i] & 0xF];
        }
        return new String(out);
    }
}
