/*
 * Encrypts and decrypts strings with an asymmetric key pair held by the key-store singleton,
 * returning Base64 text from encryption and plain text from decryption. init must run first: it
 * creates the key pair when absent and caches both keys in this process-wide singleton. Before
 * that, or if key lookup failed, both encrypt and decrypt return null. Every failure inside the
 * cipher also yields null rather than an exception.
 */
package com.heytap.nearx.track.encrypt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * 非对称密钥加密工具类,访问的时候一定要先调用 {@link #init(Context)} 方法
 **/
public class EncryptUtil {
    /**
     * Private Key
     */
    private PrivateKey privateKey;
    /**
     * Public Key
     */
    private PublicKey publicKey;

    private EncryptUtil() {
    }

    private static class SingleTonHoler {
        private static EncryptUtil instance = new EncryptUtil();
    }

    public static EncryptUtil getInstance() {
        return SingleTonHoler.instance;
    }

    /**
     * DataDecryption function
     *
     * @param data Encrypted data
     * @return Decrypted data
     */
    public String decrypt(String data) {
        // Null or empty input and a missing private key both give null, the same result as a
        // failed decryption.
        if (privateKey == null || TextUtils.isEmpty(data)) {
            return null;
        }
        String result;
        try {
            byte[] value = Base64.decode(data, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(SecurityConstants.getCipherTransformation());
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] decrypted = cipher.doFinal(value);
            // Bytes become text with the platform default charset, matching the getBytes call in
            // encrypt.
            result = new String(decrypted);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Data Encryption function
     *
     * @param data Data needing to encryption
     * @return encrypted data
     */
    public String encrypt(String data) {
        if (publicKey == null || TextUtils.isEmpty(data)) {
            return null;
        }
        String result;
        try {
            byte[] value = data.getBytes();
            Cipher cipher = Cipher.getInstance(SecurityConstants.getCipherTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(value);
            // Base64.DEFAULT can wrap long output with line breaks; decrypt decodes with the same
            // flag, so the round trip holds.
            result = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * init before using
     */
    public void init(Context context) {
        //if not key,then create it
        if (!HeytapKeyStore.getInstance().hasKey()) {
            // The boolean result of createKey is ignored; if generation fails, the lookups below
            // return null, and encrypt and decrypt then return null.
            HeytapKeyStore.getInstance().createKey(context.getApplicationContext());
        }
        publicKey = HeytapKeyStore.getInstance().getPublicKey2();
        privateKey = HeytapKeyStore.getInstance().getPrivateKey2();
    }
}
