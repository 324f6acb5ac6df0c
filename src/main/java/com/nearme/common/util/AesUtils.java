/*
 * Symmetric AES helpers built on the JDK Cipher in AES/ECB/PKCS5Padding, with two separate key
 * schemes. In the first, a key is derived from the password by hashing it twice with SHA-1, and
 * the ciphertext is hex text. In the second, the password's own bytes are the key, and the
 * ciphertext is Base64. Each encrypt must be paired with the decrypt of the same scheme and
 * charset. ECB uses no IV, so the same key and plaintext always give the same ciphertext.
 */
package com.nearme.common.util;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类， 提供生成AES密钥,AES加解密的功能
 */
public class AesUtils {
    public static final String DEFAULT_ENCODING = "UTF-8";
    public static final String AES_ALGORITHM = "AES";
    private static final String AES_PADDING = "AES/ECB/PKCS5Padding";

    /**
     * Pads with '0' or truncates to exactly keySize chars. For example, createKey("abc", 5) gives
     * "abc00" and createKey("abcdefg", 5) gives "abcde". A null rawKey counts as empty, and a
     * negative keySize makes the StringBuilder constructor throw.
     */
    public static String createKey(String rawKey, int keySize) {
        rawKey = rawKey == null ? "" : rawKey;
        StringBuilder builder = new StringBuilder(keySize);
        builder.append(rawKey);
        while (builder.length() < keySize) {
            builder.append("0");
        }
        if (builder.length() > keySize) {
            builder.setLength(keySize);
        }
        return builder.toString();
    }

    /**
     * SHA-1 yields 20 bytes. That digest is hashed again and the first 16 bytes are kept, giving
     * an AES-128 key. Encrypt and decrypt both derive the key here, so both sides must pass the
     * same charset or the keys differ.
     */
    private static byte[] deriveKeyBytes(String password, String charset) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] state = sha1.digest(password.getBytes(charset));
        return Arrays.copyOf(sha1.digest(state), 128 / 8);
    }

    public static byte[] base642byte(String base64Code) throws IOException {
        return Base64.decode(base64Code);
    }

    /**
     * AES加密
     */
    public static String encrypt(String content, String password) throws Exception {
        return encrypt(content, password, DEFAULT_ENCODING);
    }

    /**
     * With PKCS5 padding, the ciphertext is the next multiple of 16 bytes above the input length.
     * A 5-byte input gives 16 bytes and a 16-byte input gives 32. The bytes are then turned to
     * text by ByteUtil.bytesToHexString, which decrypt reverses.
     */
    public static String encrypt(String content, String password, String charset) throws Exception {
        byte[] enCodeFormat = deriveKeyBytes(password, charset);
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_PADDING);
        byte[] byteContent = content.getBytes(charset);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(byteContent);
        return ByteUtil.bytesToHexString(result);
    }

    /**
     * AES解密
     */
    public static String decrypt(String content, String password) throws Exception {
        return decrypt(content, password, DEFAULT_ENCODING);
    }

    /**
     * AES解密
     */
    public static String decrypt(String content, String password, String charset) throws Exception {
        // Blank input is rejected before hex decoding. A wrong password or charset normally fails
        // the padding check inside doFinal and throws.
        if (StringUtils.isBlank(content)) {
            throw new IllegalArgumentException("cipherText is null");
        }
        byte[] cipherText = ByteUtil.hexStringToBytes(content);

        byte[] enCodeFormat = deriveKeyBytes(password, charset);
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_PADDING);// 创建密码器
        cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
        byte[] result = cipher.doFinal(cipherText);
        String decrypt = new String(result, charset);
        return decrypt;
    }

    /**
     * 生成对称加密的密钥--指定大小
     */
    @Deprecated
    public static String genKeyAES(int keySize) throws Exception {
        // keySize must be a size the provider accepts, such as 128, 192 or 256, or init throws.
        // The result is the Base64 of the raw key, which string2SecretKey reads back.
        KeyGenerator keyGen = KeyGenerator.getInstance(AES_ALGORITHM);
        keyGen.init(keySize);
        SecretKey sk = keyGen.generateKey();
        String sKey = secretKey2String(sk);
        return sKey;
    }

    /**
     * 无盐解密
     */
    public static String decryptWithoutRandomFromBase64(String cipherText, String password, String charset) throws Exception {
        if (StringUtils.isBlank(cipherText)) {
            throw new IllegalArgumentException("cipherText is null");
        }
        byte[] content = base642byte(cipherText);
        // The key is the password's bytes in the platform default charset, not in the charset
        // argument, so it must be exactly 16, 24 or 32 bytes or init throws. The charset argument
        // only affects the decoded plaintext.
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_PADDING);// 创建密码器
        cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
        byte[] result = cipher.doFinal(content);
        String decrypt = new String(result, charset);
        return decrypt;
    }

    /**
     *  无盐解密
     */
    public static String decryptWithoutRandomFromBase64(String cipherText, String password) throws Exception {
        return decryptWithoutRandomFromBase64(cipherText, password, DEFAULT_ENCODING);
    }

    /**
     *  无盐加密
     */
    public static String encryptWithoutRandomToBase64(String content, String password) throws Exception {
        return encryptWithoutRandomToBase64(content, password, DEFAULT_ENCODING);
    }

    /**
     *  无盐加密
     */
    public static String encryptWithoutRandomToBase64(String content, String password, String charset) throws Exception {
        if (StringUtils.isBlank(content)) {
            throw new IllegalArgumentException("content is null");
        }
        // Same key rule as the matching decrypt: the password bytes are used as the key, unhashed,
        // so both sides must supply identical bytes.
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_PADDING);
        byte[] byteContent = content.getBytes(charset);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(byteContent);
        return byte2base64(result);
    }

    /**
     * 转换秘密密钥
     */
    public static SecretKey string2SecretKey(String key) throws IOException {
        // Any decoded length is accepted here; a bad length only fails later, when a Cipher is
        // initialised with the key.
        byte[] enCodeFormat = base642byte(key);
        SecretKey secretKey = new SecretKeySpec(enCodeFormat, 0, enCodeFormat.length, AES_ALGORITHM);
        return secretKey;
    }

    /**
     * 转换秘密密钥
     */
    public static String secretKey2String(SecretKey secretKey) {
        byte[] enCodeFormat = secretKey.getEncoded();
        return byte2base64(enCodeFormat);
    }

    public static String byte2base64(byte[] bytes) {
        return Base64.encode(bytes);
    }

    /**
     * Each round appends "000" and then doubles the builder, so a length L becomes 2(L+3). For
     * example, "1640261500872" (13 chars) becomes 32 chars in one round. A 1-char input goes 1, 8,
     * 22, 50 and ends at 50 chars, not 32.
     */
    public static String getAesKey(String psw) {
        StringBuilder sbKey = new StringBuilder(psw);
        while (sbKey.length() < 32) {
            sbKey.append("000");
            sbKey.append(sbKey);
        }
        return sbKey.toString();
    }

    /* Main method for testing. */
    public static void main(String[] args) throws Exception {
        String key = AesUtils.getAesKey("1640261500872");
        System.out.println("ranKey " + key);
        // The first 16 characters of the 32-character key serve as the CBC IV, the same way
        // AesUtilsNew builds it.
        String iv = key.substring(0, 16);
        System.out.println("iv " + iv);
        String idHid = AesCipher.getEncrypt().encrypt("123456789012345", key, false, AesCipher.Mode.CBC, iv);
        System.out.println("hid " + idHid);
        String idNew = AesCipher.getDecrypt().decrypt(idHid, key, false, AesCipher.Mode.CBC, iv);
        System.out.println("idNew " + idNew);

    }
}
