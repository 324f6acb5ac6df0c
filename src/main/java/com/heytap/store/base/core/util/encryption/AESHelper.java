/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode, taking the key as Base64 text and
 * producing Base64 cipher text. encrypt and decrypt take the IV from the first 16 characters of
 * the key string and pass the work to the WithIv methods. Those methods wrap any cryptographic
 * failure in a RuntimeException. decryptValue uses the shared GetKeyUtil key and turns such a
 * failure into null.
 */
package com.heytap.store.base.core.util.encryption;

import android.text.TextUtils;

import com.heytap.store.base.core.util.GetKeyUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a Base64 key; the IV is the first 16 characters of the key string.
 * Cipher text is Base64 encoded.
 */
public class AESHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String content, String secKey) {
        // Throws for a key shorter than 16 characters; those characters must each encode to one
        // UTF-8 byte to give AES its 16-byte IV.
        return encryptWithIv(content, secKey, secKey.substring(0, 16));
    }

    public static String decrypt(String content, String secKey) {
        return decryptWithIv(content, secKey, secKey.substring(0, 16));
    }

    /**
     * Decrypts with the key GetKeyUtil holds; returns the value unchanged when it or the key is
     * empty, and null when decrypting fails.
     */
    public static String decryptValue(String content) {
        String key = GetKeyUtil.key;
        // With empty input or no key yet, the value is returned as is.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return content;
        }
        try {
            return decrypt(content, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptWithIv(String clearText, String key, String ivs) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The decoded key must be 16, 24 or 32 bytes long, or init throws.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key), "AES"),
                    new IvParameterSpec(ivs.getBytes(StandardCharsets.UTF_8)));
            return Base64.encode(cipher.doFinal(clearText.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Checked exceptions become unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public static String decryptWithIv(String encrypted, String key, String ivs) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key), "AES"),
                    new IvParameterSpec(ivs.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
