package com.platform.usercenter.tools.algorithm;

import android.text.TextUtils;

/**
 * XOR of every char of a string with a key. The same call turns plain text into its XOR form and
 * back.
 */
public final class XORUtils {

    private XORUtils() {
    }

    /** Each char XOR-ed with the key; null or empty gives "". */
    public static String encrypt(String source, int key) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
