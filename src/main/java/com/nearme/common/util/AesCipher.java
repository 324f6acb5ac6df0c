package com.nearme.common.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 封装AES加解密工具类
 */

public class AesCipher {

    public static final String ALGORITHM                 = "AES";

    private static final int DEFAULT_KEY_LENGTH          = 32;
    public static final String DEFAULT_PADDING           = "PKCS5Padding";
    public static final String NO_PADDING                = "NoPadding";
    public static final Charset DEFAULT_CHARSET          = StandardCharsets.UTF_8;
    public static final Mode DEFAULT_MODE                = Mode.ECB;

    /**
     * 生成秘钥
     *
     * @param password  加密秘钥
     * @param salt      盐值
     *
     * @return 秘钥
     * @throws NoSuchAlgorithmException 异常
     * @throws InvalidKeySpecException 异常
     */
    public static SecretKey generateKey(String password, String salt, boolean isKeyPbkdf2) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKey secret;
        if(isKeyPbkdf2){
            int iterations = 1024;
            int keyLength = 256;
            char[] chars = password.toCharArray();
            byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
            // 使用pbkdf2WithHmacSHA1生成密钥
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec spec = new PBEKeySpec(chars, saltBytes, iterations, keyLength);
            SecretKey tmp = factory.generateSecret(spec);
            secret = new SecretKeySpec(tmp.getEncoded(), ALGORITHM);
        }else{
            secret = new SecretKeySpec(password.getBytes(), ALGORITHM);
        }
        return secret;
    }

    /**
     * 获取解密对象
     */
    public static AesDecrypt getDecrypt() {
        return AesCipherHolder.AES_DECRYPT;
    }

    /**
     * 获取加密对象
     */
    public static AesEncrypt getEncrypt() {
        return AesCipherHolder.AES_ENCRYPT;
    }

    /**
     * AES 加密模式
     */
    public enum Mode {
        /**
         * 密码块链接模式
         */
        CBC,
        /**
         * 密文反馈模式
         */
        CFB,
        /**
         * 计数器模式
         */
        CTR,
        /**
         * 电码本模式
         */
        ECB,
        /**
         * 伽罗瓦/计数器模式
         */
        GCM,
        /**
         * 输出反馈模式
         */
        OFB
    }

    /**
     * AES 对象持有者
     */
    private static class AesCipherHolder {
        private static final AesEncrypt AES_ENCRYPT = new AesEncrypt();
        private static final AesDecrypt AES_DECRYPT = new AesDecrypt();
    }

    /**
     * AES 解密器
     */
    public static class AesDecrypt {

        /**
         * AES 解密
         *
         * @param content        待解密内容
         * @param secret         秘钥
         * @param transformation 描述函数
         * @param charset        字符集
         * @return 解密后的明文
         * @throws Exception 异常
         */
        private String doDecrypt(byte[] content, SecretKey secret, String transformation, Charset charset) throws Exception {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secret);
            byte[] plainText = cipher.doFinal(content);
            return new String(plainText, charset);
        }

        /**
         * AES 解密
         *
         * @param content        待解密内容
         * @param secret         秘钥
         * @param transformation 描述函数
         * @param charset        字符集
         * @return 解密后的明文
         * @throws Exception 异常
         */
        private byte[] doDecryptBytes(byte[] content, SecretKey secret, String transformation, Charset charset) throws Exception {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secret);
            byte[] plainText = cipher.doFinal(content);
            return plainText;
        }

        /**
         * AES 解密
         *
         * @param content        待解密内容
         * @param secret         秘钥
         * @param transformation 描述函数
         * @param iv             偏移量
         * @param charset        字符集
         * @return 解密后的明文
         * @throws Exception 异常
         */
        private String doDecryptWithIv(byte[] content, SecretKey secret, String transformation, String iv, Charset charset) throws Exception {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secret, ivParameterSpec);
            byte[] plainText = cipher.doFinal(content);
            return new String(plainText, charset);
        }

        /**
         * AES 解密
         *
         * @param content        待解密内容
         * @param secret         秘钥
         * @param transformation 描述函数
         * @param iv             偏移量
         * @param charset        字符集
         * @return 解密后的明文
         * @throws Exception 异常
         */
        private byte[] doDecryptWithIvBytes(byte[] content, SecretKey secret, String transformation, String iv, Charset charset) throws Exception {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secret, ivParameterSpec);
            byte[] plainText = cipher.doFinal(content);
            return plainText;
        }

        /**
         * AES 解密 默认 {@link AesCipher#DEFAULT_MODE} 加密模式, 编码 {@link AesCipher#DEFAULT_CHARSET}
         *
         * @param content  待解密内容
         * @param password 解密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的秘钥
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public String decrypt(String content, String password, boolean isKeyPbkdf2) throws Exception {
            return decrypt(content, password, isKeyPbkdf2, DEFAULT_MODE, null, DEFAULT_CHARSET);
        }

        /**
         * AES 解密 默认 CTR 加密模式, 编码 默认{@link AesCipher#DEFAULT_CHARSET}
         *
         * @param content  待解密内容
         * @param password 解密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的秘钥
         * @param iv       偏移量
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public String decryptWithCTR(String content, String password, boolean isKeyPbkdf2, String iv) throws Exception {
            return decrypt(content, password, isKeyPbkdf2, Mode.CTR, iv, DEFAULT_CHARSET);
        }

        /**
         * AES 解密 默认 CTR 加密模式,无填充, 编码 默认{@link AesCipher#DEFAULT_CHARSET}
         * 密钥长度（字节）	备注
         * 32	AES256，一般推荐使用的密钥长度
         * 24	AES192，虽然支持，但是一般不推荐
         * 16	AES128，用的也比较多
         * @param content  待解密内容
         * @param password 解密秘钥
         * @param iv       偏移量
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public String decryptWithCTRNoPadding(String content, String password, String iv) throws Exception {
            if(TextUtils.isEmpty(password) || password.length() != DEFAULT_KEY_LENGTH){
                throw new IllegalArgumentException("Wrong key length: must be 32 bytes long");
            }
            return decrypt(content, password, false, Mode.CTR, iv, NO_PADDING, DEFAULT_CHARSET);
        }

        /**
         * AES 解密 默认{@link AesCipher#DEFAULT_MODE} 加密模式, 编码 指定
         *
         * @param content  待解密内容
         * @param password 解密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的秘钥
         * @param charset  字符集
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public String decrypt(String content, String password, boolean isKeyPbkdf2, Charset charset) throws Exception {
            return decrypt(content, password, isKeyPbkdf2, DEFAULT_MODE, null, charset);
        }

        /**
         * AES 解密
         *
         * @param content  待解密内容
         * @param password 解密秘钥
         * @param iv       偏移量
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public String decrypt(String content, String password, boolean isKeyPbkdf2, Mode mode, String iv) throws Exception {
            return decrypt(content, password, isKeyPbkdf2, mode, iv, DEFAULT_CHARSET);
        }

        /**
         * AES 解密
         *
         * @param content  待解密内容
         * @param password 解密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param mode     加密模式
         * @param iv       偏移量
         * @param charset  字符集
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public String decrypt(String content, String password, boolean isKeyPbkdf2, Mode mode, String iv, Charset charset) throws Exception {
            return decrypt(content, password, isKeyPbkdf2, mode, iv, DEFAULT_PADDING, charset);
        }

        /**
         * AES 解密 CTR 加密模式,无填充
         *
         * @param content  待解密内容
         * @param password 解密秘钥，长度必须为32
         * @param iv       偏移量
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public byte[] decryptWithCTRNoPadding(byte[] content, String password, String iv) throws Exception {
            if(TextUtils.isEmpty(password) || password.length() != DEFAULT_KEY_LENGTH){
                throw new IllegalArgumentException("Wrong key length: must be 32 bytes long");
            }
            return decrypt(content, password, false, Mode.CTR, iv, NO_PADDING, DEFAULT_CHARSET);
        }

        /**
         * AES 解密
         *
         * @param content  待解密内容
         * @param password 解密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param iv       偏移量
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public byte[] decrypt(byte[] content, String password, boolean isKeyPbkdf2, Mode mode, String iv, String padding, Charset charset) throws Exception {
            SecretKey secret = generateKey(password, iv, isKeyPbkdf2);
            String transformation = String.format("%s/%s/%s", ALGORITHM, mode.name(), padding);
            if (Mode.ECB.equals(mode)) {
                return doDecryptBytes(Base64.getDecoder().decode(content), secret, transformation, charset);
            } else {
                if (TextUtils.isEmpty(iv)) {
                    throw new IllegalArgumentException(String.format("%s decrypt model iv can not be null!!", mode.name()));
                }
                return doDecryptWithIvBytes(Base64.getDecoder().decode(content), secret, transformation, iv, charset);
            }
        }

        /**
         * AES 解密
         *
         * @param content  待解密内容
         * @param password 解密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param mode     加密模式
         * @param iv       偏移量 (AES加密模式为 CBC 或者 CFB 时 为不可为空)
         * @param padding  加密填充 {@link AesCipher#DEFAULT_PADDING}
         * @param charset  字符集
         * @return 解密后的明文
         * @throws Exception 异常
         */
        public String decrypt(String content, String password, boolean isKeyPbkdf2, Mode mode, String iv, String padding, Charset charset) throws Exception {
            SecretKey secret = generateKey(password, iv, isKeyPbkdf2);
            String transformation = String.format("%s/%s/%s", ALGORITHM, mode.name(), padding);
            if (Mode.ECB.equals(mode)) {
                return doDecrypt(Base64.getDecoder().decode(content), secret, transformation, charset);
            } else {
                if (iv == null) {
                    throw new IllegalArgumentException(String.format("%s decrypt model iv can not be null!!", mode.name()));
                }
                return doDecryptWithIv(Base64.getDecoder().decode(content), secret, transformation, iv, charset);
            }
        }
    }

    /**
     * AES 加密器
     */
    public static class AesEncrypt {

        /**
         * AES 加密
         *
         * @param content        待加密内容
         * @param secret         秘钥
         * @param transformation 描述函数
         * @return 加密后的密文
         * @throws Exception 异常
         */
        private String doEncrypt(byte[] content, SecretKey secret, String transformation) throws Exception {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secret);
            byte[] cipherText = cipher.doFinal(content);
            return Base64.getEncoder().encodeToString(cipherText);
        }

        /**
         * AES 加密
         *
         * @param content        待加密内容
         * @param secret         秘钥
         * @param transformation 描述函数
         * @return 加密后的密文
         * @throws Exception 异常
         */
        private byte[] doEncryptBytes(byte[] content, SecretKey secret, String transformation) throws Exception {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secret);
            byte[] cipherText = cipher.doFinal(content);
            return Base64.getEncoder().encode(cipherText);
        }

        /**
         * AES 加密
         *
         * @param content        待加密内容
         * @param secret         秘钥
         * @param transformation 描述函数
         * @param iv             偏移量
         * @return 加密后的密文
         * @throws Exception 异常
         */
        private String doEncryptWithIv(byte[] content, SecretKey secret, String transformation, String iv) throws Exception {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secret, ivParameterSpec);
            byte[] cipherText = cipher.doFinal(content);
            return Base64.getEncoder().encodeToString(cipherText);
        }

        /**
         * AES 加密
         *
         * @param content        待加密内容
         * @param secret         秘钥
         * @param transformation 描述函数
         * @param iv             偏移量
         * @return 加密后的密文
         * @throws Exception 异常
         */
        private byte[] doEncryptWithIvBytes(byte[] content, SecretKey secret, String transformation, String iv) throws Exception {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secret, ivParameterSpec);
            byte[] cipherText = cipher.doFinal(content);
            return Base64.getEncoder().encode(cipherText);
        }

        /**
         * AES 加密 默认{@link AesCipher#DEFAULT_MODE} 加密模式, 编码 {@link AesCipher#DEFAULT_CHARSET}
         *
         * @param content  待加密内容
         * @param password 加密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @return 加密后的密文
         * @throws Exception 异常
         */
        public String encrypt(String content, String password, boolean isKeyPbkdf2) throws Exception {
            return encrypt(content, password, isKeyPbkdf2, DEFAULT_MODE, null, DEFAULT_CHARSET);
        }

        /**
         * AES 加密 默认 CTR 加密模式, 编码  {@link AesCipher#DEFAULT_CHARSET}
         *
         * @param content  待加密内容
         * @param password 加密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param iv       偏移量
         * @return 加密后的内容
         * @throws Exception 异常
         */
        public String encryptWithCTR(String content, String password, boolean isKeyPbkdf2, String iv) throws Exception {
            return encrypt(content, password, isKeyPbkdf2, Mode.CTR, iv, DEFAULT_CHARSET);
        }

        /**
         * AES 加密 默认 CTR 加密模式,无填充, 编码 默认{@link AesCipher#DEFAULT_CHARSET}
         * 密钥长度（字节）	备注
         * 32	AES256，一般推荐使用的密钥长度
         * 24	AES192，虽然支持，但是一般不推荐
         * 16	AES128，用的也比较多
         * @param content  待加密内容
         * @param password 加密秘钥
         * @param iv       偏移量
         * @return 加密后的内容
         * @throws Exception 异常
         */
        public String encryptWithCTRNoPadding(String content, String password, String iv) throws Exception {
            if(TextUtils.isEmpty(password) || password.length() != DEFAULT_KEY_LENGTH){
                throw new IllegalArgumentException("Wrong key length: must be 32 bytes long");
            }
            return encrypt(content, password, false, Mode.CTR, iv, NO_PADDING, DEFAULT_CHARSET);
        }

        /**
         * AES 加密 默认{@link AesCipher#DEFAULT_MODE} 加密模式, 编码 指定
         *
         * @param content  待加密内容
         * @param password 加密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param charset  字符级
         * @return 加密后的内容
         * @throws Exception 异常
         */
        public String encrypt(String content, String password, boolean isKeyPbkdf2, Charset charset) throws Exception {
            return encrypt(content, password, isKeyPbkdf2, DEFAULT_MODE, null, charset);
        }

        /**
         * AES 加密
         *
         * @param content  待加密内容
         * @param password 加密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param iv       偏移量
         * @return 加密后的内容
         * @throws Exception 异常
         */
        public String encrypt(String content, String password, boolean isKeyPbkdf2, Mode mode, String iv) throws Exception {
            return encrypt(content, password, isKeyPbkdf2, mode, iv, DEFAULT_CHARSET);

        }

        /**
         * AES 加密
         *
         * @param content  待加密内容
         * @param password 加密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param mode     加密模式
         * @param iv       偏移量 (AES加密模式为 CBC 或者 CFB 时 为不可为空)
         * @param charset  字符集
         * @return 加密后的内容
         * @throws Exception 异常
         */
        public String encrypt(String content, String password, boolean isKeyPbkdf2, Mode mode, String iv, Charset charset) throws Exception {
            return encrypt(content, password, isKeyPbkdf2, mode, iv, DEFAULT_PADDING, charset);

        }

        public byte[] encryptWithCTRNoPadding(byte[] content, String password, String iv) throws Exception {
            if(TextUtils.isEmpty(password) || password.length() != DEFAULT_KEY_LENGTH){
                throw new IllegalArgumentException("Wrong key length: must be 32 bytes long");
            }
            return encrypt(content, password, false, Mode.CTR, iv, NO_PADDING);
        }

        /**
         * AES 加密
         *
         * @param content  待加密内容
         * @param password 加密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param mode     加密模式
         * @param iv       偏移量 (AES加密模式为 CBC 或者 CFB 时 为不可为空)
         * @param padding  加密填充
         * @return 加密后的内容
         * @throws Exception 异常
         */
        public byte[] encrypt(byte[] content, String password, boolean isKeyPbkdf2, Mode mode, String iv, String padding) throws Exception {
            SecretKey secret = generateKey(password, iv, isKeyPbkdf2);
            String transformation = String.format("%s/%s/%s", ALGORITHM, mode.name(), padding);
            if (Mode.ECB.equals(mode)) {
                return doEncryptBytes(content, secret, transformation);
            } else {
                if (TextUtils.isEmpty(iv)) {
                    throw new IllegalArgumentException(String.format("%s encrypt model iv can not be null!!", mode.name()));
                }
                return doEncryptWithIvBytes(content, secret, transformation, iv);
            }

        }

        /**
         * AES 加密
         *
         * @param content  待加密内容
         * @param password 加密秘钥
         * @param isKeyPbkdf2 是否将秘钥生成指定方式的密钥
         * @param mode     加密模式
         * @param iv       偏移量 (AES加密模式为 CBC 或者 CFB 时 为不可为空)
         * @param padding  加密填充
         * @param charset  字符集
         * @return 加密后的密文
         * @throws Exception 异常
         */
        public String encrypt(String content, String password, boolean isKeyPbkdf2, Mode mode, String iv, String padding, Charset charset) throws Exception {
            SecretKey secret = generateKey(password, iv, isKeyPbkdf2);
            String transformation = String.format("%s/%s/%s", ALGORITHM, mode.name(), padding);
            if (Mode.ECB.equals(mode)) {
                return doEncrypt(content.getBytes(charset), secret, transformation);
            } else {
                if (iv == null) {
                    throw new IllegalArgumentException(String.format("%s encrypt model iv can not be null!!", mode.name()));
                }
                return doEncryptWithIv(content.getBytes(charset), secret, transformation, iv);
            }

        }
    }
}
