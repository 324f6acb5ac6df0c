/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as Base64 without line breaks. The string methods decode the Base64 key and turn the IV
 * string into UTF-8 bytes. They then call the byte-level methods, which build a new cipher on each
 * call and reuse key specs through a shared cache. When no IV is given, the first 16 characters of
 * the key string serve as the IV. Failures are reported and rethrown as RuntimeException, except
 * in decryptWithDefaultKey, which returns its input instead.
 */
package com.heytap.store.product.common.utils.encryption;

import android.text.TextUtils;
import android.util.Base64;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES
 */
public class AESHelper {
    protected static final String TRANSFORMATION ="AES/CBC/PKCS5Padding";

    /**
     * Shared by encryption and decryption on all threads; it maps the key bytes, read as a
     * platform-default string, to a reusable SecretKeySpec, and entries are never removed.
     */
    protected static Map<String, Key> keyCache =new ConcurrentHashMap<>();

    /**
     * 加密
     */
    public static String encrypt(String content, String secKey) {
        // The key string must have at least 16 characters, or substring throws
        // StringIndexOutOfBoundsException before any encryption starts.
        return encryptWithIv(content, secKey, secKey.substring(0, 16));
    }

    /**
     * 解密
     */
    public static String decrypt(String content, String secKey) {
        return decryptWithIv(content, secKey, secKey.substring(0, 16));
    }

    /**
     * 使用默认密钥解密，失败时返回原内容
     */
    public static String decryptWithDefaultKey(String content) {
        // Stays null until GetKeyUtil.loadKey has run; while it is null or empty the input comes
        // back unchanged.
        String keyStr = GetKeyUtil.key;
        if(TextUtils.isEmpty(content)||TextUtils.isEmpty(keyStr)){
            return content;
        }
        try {
            // Any failure, such as a bad key or broken Base64, is reported and answered with the
            // original text instead of an exception.
            return AESHelper.decrypt(content, keyStr);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
            return content;
        }
    }

    /**
     * AES加密(支持中文)
     * @param ivs      初始向量
     */
    public static String encryptWithIv(String clearText, String key, String ivs) {
        try {
            // Only the encoding exception is caught here, so RuntimeExceptions from
            // BaseUtils.beforeEncrypt or encryptBytes pass through unchanged.
            clearText = BaseUtils.beforeEncrypt(clearText);
            byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
            byte[] data = clearText.getBytes("UTF-8");
            byte[] ivsBytes = ivs.getBytes("UTF-8");
            // Example: 20 UTF-8 bytes pad to 32 bytes of ciphertext, which Base64 turns into 44
            // characters.
            data = encryptBytes(data, keyBytes, ivsBytes);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            DataReportUtilKt.reportException(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * AES解密(支持中文)
     * @param ivs      初始向量
     */
    public static String decryptWithIv(String encrypted, String key, String ivs) {
        try {
            byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            // The IV must come to exactly 16 bytes; a key prefix with multi-byte characters gives
            // a longer array, and cipher init fails.
            byte[] ivsBytes = ivs.getBytes("UTF-8");
            String result = decryptBytes(data, keyBytes, ivsBytes);
            // afterDecrypt runs twice on this path: once inside decryptBytes, and again here with
            // the Base64 input as its second argument.
            return BaseUtils.afterDecrypt(result , encrypted);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            throw new RuntimeException(e);
        }
    }



    /**
     * 加密
     * @param clearByte 加密内容的byte数组
     * @param keyBytes 密钥
     * @param ivsBytes 初始向量
     */
    public static byte[] encryptBytes(byte[] clearByte, byte[] keyBytes, byte[] ivsBytes) {
        String alias = new String(keyBytes);
        Key key = keyCache.get(alias);
        if (key == null) {
            // The decoded key must be 16, 24 or 32 bytes long for AES, or init throws
            // InvalidKeyException, which is reported and wrapped.
            key = new SecretKeySpec(keyBytes, "AES");
            keyCache.put(alias, key);
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(ivsBytes);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encryptedBytes = cipher.doFinal(clearByte);
            return encryptedBytes;
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 解密
     * @param encryptedBytes 解密内容的byte数组
     * @param keyBytes 密钥
     * @param ivsBytes 初始向量
     */
    private static String decryptBytes(byte[] encryptedBytes, byte[] keyBytes, byte[] ivsBytes) {
        String alias = new String(keyBytes);
        Key key = keyCache.get(alias);
        if (key == null) {
            key = new SecretKeySpec(keyBytes, "AES");
            keyCache.put(alias, key);
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(ivsBytes);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return BaseUtils.afterDecrypt( new String(decryptedBytes, "UTF-8"),new String(encryptedBytes, "UTF-8"));
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            throw new RuntimeException(e);
        }
    }


    /**
     * Encrypts a mixed Chinese and digit string with the first AES256 key, decrypts it again, and
     * prints both results.
     */
    public static void selfTest(String[] args) throws Exception {
        String key = EncryptMode.AES256.getKeyStr().get(0);
        String content = "你好，加密123213";
        String encrypt = encrypt(content, key);
        System.out.println(encrypt);
        String decrypt = decrypt(encrypt, key);
        System.out.println(decrypt + "---");
    }

}
