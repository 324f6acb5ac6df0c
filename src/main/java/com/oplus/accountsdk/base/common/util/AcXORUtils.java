package com.oplus.accountsdk.base.common.util;

/**
 * Reads the XOR-encoded string constants of the account SDK: each character of the stored form is
 * XOR-ed with the key (8 unless another is given) to get the value used at run time.
 */
public final class AcXORUtils {

    private static final int DEFAULT_KEY = 8;

    private AcXORUtils() {
    }

    public static String decode(String encoded) {
        return decode(encoded, DEFAULT_KEY);
    }

    public static String decode(String encoded, int key) {
        if (encoded == null || encoded.isEmpty()) {
            return "";
        }
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
