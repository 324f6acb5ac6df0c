/*
 * Applies byte-wise XOR transforms: a single-key mask over a string's bytes, and two in-place
 * array transforms, where xorRunning and xorChain each undo the other.
 */
package com.platform.account.net.utils;

import android.text.TextUtils;

public class XORUtils {
    public static String xorString(String source, int key) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        byte[] bytes = source.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Only the low 8 bits of key change each byte; encoding and decoding both use the
            // platform default charset.
            bytes[i] ^= key;
        }
        return new String(bytes);
    }

    public byte[] xorChain(byte[] buffer) {
        // Runs backward so each byte is XORed with its still-unchanged predecessor, so [a,b,c]
        // becomes [a^0x12, b^a, c^b]; an empty array fails at buffer[0].
        for (int i = buffer.length - 1; i > 0; i -= 1) {
            buffer[i] ^= buffer[i - 1];
        }
        buffer[0] ^= 0x12;
        return buffer;
    }

    public byte[] xorRunning(byte[] buffer) {
        if (buffer == null)
            return null;

        // each output byte is the running XOR of the seed and all input bytes so far
        byte prev = 0x12;
        for (int i = 0, length = buffer.length; i < length; i++) {
            prev ^= buffer[i];
            buffer[i] = prev;
        }
        return buffer;
    }

}
