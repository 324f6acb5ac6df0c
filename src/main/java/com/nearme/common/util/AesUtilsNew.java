package com.nearme.common.util;

import android.text.TextUtils;

/**
 * AES加解密工具类， 提供生成AES密钥,AES加解密的功能
 */
public class AesUtilsNew {

    public static String getAesKey(String psw) {
        StringBuilder sbKey = new StringBuilder(psw);
        while (sbKey.length() < 32) {
            sbKey.append("000");
            sbKey.append(sbKey);
        }
        return sbKey.toString();
    }

    /**
     * 解密
     *
     * @param content   加密后的密文
     * @param aesKey    AES密钥
     * @param isRandom  是否使用随机数
     * @return 返回解密后的明文
     * @throws IllegalArgumentException 参数非法
     */
    public static String decryptFromBase64(String content, String aesKey, boolean isRandom) throws Exception {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(aesKey) || aesKey.length() != 32) {
            throw new IllegalArgumentException("content and aesKey must not be null, aesKeyLength must be 32");
        }
        String iv = aesKey.substring(0, 16);
        return AesCipher.getDecrypt().decrypt(content, aesKey, isRandom, AesCipher.Mode.CBC, iv);
    }

    /**
     * 无盐解密
     *
     * @param content   加密后的密文
     * @param aesKey    AES密钥
     * @return 返回解密后的明文
     * @throws IllegalArgumentException 参数非法
     */
    public static String decryptWithoutRandomFromBase64(String content, String aesKey) throws Exception {
        return decryptFromBase64(content, aesKey, false);
    }

    /**
     * 加密
     *
     * @param content   待加密的明文
     * @param aesKey    AES密钥
     * @param isRandom  是否使用随机数
     * @return 返回加密后的
     * @throws IllegalArgumentException 参数非法
     */
    public static String encryptToBase64(String content, String aesKey, boolean isRandom) throws Exception {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(aesKey) || aesKey.length() != 32) {
            throw new IllegalArgumentException("content and aesKey must not be null, aesKeyLength must be 32");
        }
        String iv = aesKey.substring(0, 16);
        return AesCipher.getEncrypt().encrypt(content, aesKey, isRandom, AesCipher.Mode.CBC, iv);
    }

    /**
     * 无盐加密
     *
     * @param content   待加密的明文
     * @param aesKey    AES密钥
     * @return 返回加密后的
     * @throws IllegalArgumentException 参数非法
     */
    public static String encryptWithoutRandomToBase64(String content, String aesKey) throws Exception {
        return encryptToBase64(content, aesKey, false);
    }
}
