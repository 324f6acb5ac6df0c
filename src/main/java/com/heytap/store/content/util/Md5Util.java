/*
 * Turns byte arrays into hex text, computes MD5 digests of strings, and applies a byte-wise XOR to
 * strings. md5 gets its MessageDigest through getDigest and formats the result with toHexString32.
 * bytesToHex gives uppercase digits, while toHexString32 gives lowercase ones.
 */
package com.heytap.store.content.util;

import android.text.TextUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * Byte数组转换为十六进制字符
     *
     * @param ba Byte数组
     */
    public static String bytesToHex(byte[] ba) {
        // Each byte becomes exactly two hex digits: (char) of a negative byte sign-extends, and &
        // 0xFF keeps only the low byte, so -1 gives "ff" and then "FF", while 10 gives "a", is
        // padded to "0A".
        StringBuffer md5StrBuff = new StringBuffer(ba.length);
        for (int i = 0; i < ba.length; i++) {
            String tempStrp = Integer.toHexString((char) ba[i] & 0xFF);
            if (tempStrp.length() < 2) {
                md5StrBuff.append(0);
            }
            md5StrBuff.append(tempStrp.toUpperCase());
        }
        return md5StrBuff.toString();
    }

    /**
     * 获取指定算法的MessageDigest
     *
     * @param digest 算法名称
     * @return MessageDigest实例
     */
    public static MessageDigest getDigest(String digest) {
        try {
            return MessageDigest.getInstance(digest);
        } catch (NoSuchAlgorithmException e) {
            // The checked NoSuchAlgorithmException is rethrown unchecked, carrying only its
            // message, so callers need no throws clause.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String toHexString32(byte[] result) {
        // Signum 1 reads the bytes as a positive number, and %032x left-pads with zeros, so a
        // digest whose first byte is 0x00 still yields 32 digits.
        return String.format("%032x", new BigInteger(1, result));
    }

    /**
     * 获取MD5摘要
     *
     * @param data 输入的字符串
     * @return 32位十六进制摘要
     */
    public static String md5(String data) throws IOException {
        MessageDigest messageDigest = getDigest("MD5");
        // getBytes() uses the platform default charset, so the digest of non-ASCII text depends on
        // that charset; a null data throws here.
        messageDigest.update(data.getBytes());
        byte[] result = messageDigest.digest();
        return toHexString32(result);
    }

    /**
     * 异或变换函数
     *
     * @param cs 输入的字符串
     * @return 转换后的字符串
     */
    public static String xorTransform(String cs) {
        if (TextUtils.isEmpty(cs)) return "";
        byte[] bs = cs.getBytes();
        // Each byte is XORed in place with 0x8, so 'A' (0x41) becomes 0x49 'I'. A null or empty
        // input has already returned "".
        for (int length = bs.length, i = 0; i < length; i++) bs[i] ^= 0x8;
        return new String(bs);
    }
}
