/*
 * Encrypts and decrypts strings with AES-GCM, using the password string built from an int array
 * twice: Base64-decoded as the key, and as raw bytes for the IV. encrypt emits lowercase hex, and
 * decrypt reads that hex back, so the two round-trip only when given the same int array.
 */
package com.heytap.log.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static byte[] hexStringToBytes(String hexString) {
        // An odd-length input drops its last character, and non-hex pairs throw
        // NumberFormatException; "0aff" gives bytes 10 and -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int need = i * 2;
            result[i] = Integer.valueOf(hexString.substring(need, need + 2), 16).byteValue();
        }
        return result;
    }

    public static String decrypt(int[] passwordInt,String content) throws Exception {
        String pwd = String2IntUtil.intArraysToString(new int[][]{passwordInt});
        byte[] data = hexStringToBytes(content);
        byte[] enCodeFormat = Base64.decode(pwd,Base64.NO_WRAP);//加密密码
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
        // The IV bytes come from the platform default charset.
        IvParameterSpec ivp = new IvParameterSpec(pwd.getBytes());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, ivp);
        // doFinal checks the GCM tag, and a mismatch throws out of this method.
        byte[] result = cipher.doFinal(data);
        return new String(result);
    }


    private static String bytesToHex(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }

        final int N = data.length * 2;
        StringBuilder ret = new StringBuilder(N);
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift copes with negative bytes: -1 shifted gives -1, and masked
            // to 15 it gives 'f'.
            ret.append("0123456789abcdef".charAt(0xf & (data[i] >> 4)));
            ret.append("0123456789abcdef".charAt(0xf & data[i]));
        }
        return ret.toString();
    }

    public static String encrypt(int[] passwordInt,String data) throws Exception {
        final String pwd = String2IntUtil.intArraysToString(new int[][]{passwordInt});
        IvParameterSpec ivp = new IvParameterSpec(pwd.getBytes());

        byte[] enCodeFormat = Base64.decode(pwd,Base64.NO_WRAP);//加密密码
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivp);
        // The output carries the GCM authentication tag after the ciphertext, so the hex is longer
        // than twice the input length.
        byte[] result = cipher.doFinal(data.getBytes());
        return bytesToHex(result);
    }
}
