/*
 * String methods Base64-decode the key, use the UTF-8 bytes of a string as the IV, and delegate to
 * the byte-level cipher methods. encrypt Base64-encodes its output, and decrypt expects Base64
 * input. Keys come from KeyGenerator, sized by the KEYSIZE enum. runDemo chains key generation,
 * encryption and decryption in one round trip and prints both results.
 */
package com.oppo.store.home.util;

import com.oppo.store.util.encryption.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 * 加密算法：AES
 * 加密模式：CBC
 * 填充模式：PKCS5Padding
 * 加解密字符集：UTF-8
 */
public class AESHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    // 加解密字符集
    public static final String CHARSET_NAME = "UTF-8";

    /**
     * AES密钥长度（bit）
     */
    public enum KEYSIZE {
        /**
         * DEFAULT and K256 both give 256 bits.
         */
        DEFAULT(256),
        K512(512),
        K256(256),
        K128(128),
        K192(192);
        private final int size;

        KEYSIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * 由Base64编码的密钥生成Key
     *
     * @param base64Key AES密钥 Base64编码
     * @return AES密钥
     * @throws Exception
     */
    public static Key keyFromBase64(String base64Key)
            throws Exception {
        byte[] bytes = Base64.decode(base64Key);
        // SecretKeySpec does not check the length. A cipher accepts the key only if it decodes to
        // 16, 24 or 32 bytes.
        Key key = new SecretKeySpec(bytes, "AES");
        return key;
    }

    /**
     * AES解密
     *
     * @param base64Data 待解密数据 Base64编码
     * @param base64Key  密钥 Base64编码
     * @param vector     初始向量（IV）
     * @return 解密后的明文
     * @throws Exception
     */
    public static String decrypt(String base64Data, String base64Key, String vector)
            throws Exception {
        // The UTF-8 bytes of vector must total exactly 16, the AES block size, or cipher.init
        // throws InvalidAlgorithmParameterException.
        return decryptBytes(Base64.decode(base64Data), Base64.decode(base64Key), vector.getBytes(CHARSET_NAME));
    }

    /**
     * AES解密
     */
    private static String decryptBytes(byte[] data, byte[] key, byte[] vector)
            throws Exception {
        Key k = new SecretKeySpec(key, "AES");
        // A new Cipher is created on each call, because Cipher instances keep state and are not
        // thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(vector)); // 初始化解密器
        // doFinal removes the PKCS5 padding. A key or IV that differs from the one used for
        // encryption usually fails that padding check and throws.
        String plainText = new String(cipher.doFinal(data), CHARSET_NAME);
        return plainText;
    }

    /**
     * AES加密
     *
     * @param data      待加密数据
     * @param base64Key 密钥 Base64编码
     * @param vector    初始向量（IV）
     * @return 加密，返回 base 64 加密code
     * @throws Exception
     */
    public static String encrypt(String data, String base64Key, String vector)
            throws Exception {
        // Ciphertext length is the UTF-8 input length rounded up to the next multiple of 16, with
        // a full extra block when the input is already aligned. For example, 20 bytes become 32,
        // and 16 bytes also become 32.
        return Base64.encode(encryptBytes(data.getBytes(CHARSET_NAME), Base64.decode(base64Key), vector.getBytes(CHARSET_NAME)));
    }

    /**
     * AES加密
     */
    public static byte[] encryptBytes(byte[] data, byte[] key, byte[] vector)
            throws Exception {
        Key k = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(vector)); // 初始化加密器
        byte[] bytes = cipher.doFinal(data);
        return bytes;
    }

    /**
     * @return 生成默认的 密钥
     * @throws Exception
     */
    public static Key generateDefaultKey()
            throws Exception {
        return generateKey(KEYSIZE.DEFAULT);
    }

    public static Key generateKey(KEYSIZE size)
            throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        // KeyGenerator.init throws for any size the AES provider does not support.
        keyGen.init(size.getSize());
        Key key = keyGen.generateKey();
        return key;
    }

    /**
     * 使用默认的KEYSIZE 生成 AES 密钥
     *
     * @return 返回Base64过的密钥 code
     * @throws Exception
     */
    public static String generateKeyBase64()
            throws Exception {
        // getEncoded returns the raw key bytes, 32 for the default 256 bits, so the Base64 string
        // is 44 characters long.
        return Base64.encode(generateDefaultKey().getEncoded());
    }

    public static void runDemo(String[] args)
            throws Exception {
        String key = generateKeyBase64();
        String testData = "你好，加密123213";
        // The IV is the first 16 characters of the Base64 key. Base64 characters are ASCII, so
        // they give exactly 16 UTF-8 bytes, and the same substring must be passed to decrypt.
        String result = encrypt(testData, key, key.substring(0, 16));
        System.out.println(result);
        String decrypted = decrypt(result, key, key.substring(0, 16));
        System.out.println(decrypted);
    }
}
