package com.platform.account.webview.util;

import android.text.TextUtils;

/**
 * Xor 异或编码工具类
 *
 */
public class XORUtils {
    /**
     * XOR encoding/decoding with specified value
     *
     * @param str   原始字符串
     * @param value 异或数值
     * @return 加密后的字符串
     */
    public static String xorString(String str, int value) {
        // Null and empty input both return an empty string, never null.
        if (TextUtils.isEmpty(str)) return "";
        byte[] buffs = str.getBytes();
        int len = buffs.length;
        for (int i = 0; i < len; i++) {
            // Only the low 8 bits of value count, so 264 acts like 8. Running the output through
            // again with the same value restores the input bytes.
            buffs[i] = (byte) (buffs[i] ^ value);
        }
        return new String(buffs);
    }

    /**
     * 简单的字符串加密，使用异或逻辑加密。
     *
     * @param str 原始密文
     * @return 加密后的字符串
     */
    public static String xorWithDefaultKey(String str) {
        return xorString(str, 8);
    }

}
