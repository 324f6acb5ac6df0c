package com.nearme.platform.cache.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the cache: the MD5 of a key, as 32 lower-case hex digits.
 */
public class Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Util() {
    }

    public static String getMD5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5; fall back to the hash code all the same.
            return Integer.toHexString(java.util.Arrays.hashCode(data));
        }
    }
}
