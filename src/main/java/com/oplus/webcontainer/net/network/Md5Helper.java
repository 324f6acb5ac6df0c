/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex; on any
 * exception, a null text included, it logs the message and returns an empty string.
 */
package com.oplus.webcontainer.net.network;

import com.oplus.webcontainer.basic.utils.log.Logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Md5Helper {

    private static String digest2(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder(text.length() * 2);
            for (byte b : digest) {
                int value = b;
                // Java bytes are signed, so adding 256 maps them to 0 to 255, and values below 16
                // get a leading zero to keep two hex digits per byte: -1 becomes 255, written
                // "ff", and 10 is written "0a".
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    hexString.append('0');
                }
                hexString.append(Integer.toString(value, 16));
            }
            return hexString.toString();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return "";
    }

    public static String md5(String text) {
        return digest2("MD5", text);
    }

}
