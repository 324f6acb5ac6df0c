package com.oplus.account.netrequest.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the encrypted account requests. The key and IV are drawn at random once per process;
 * the request interceptor sends them RSA-wrapped with the server's public key, and the response
 * interceptor decrypts with the same pair.
 */
public final class AcAesUtils {

    private static final String TAG = "AcAesUtils";

    public static final byte[] AES_KEY = randomBytes(16);

    public static final byte[] AES_IV = randomBytes(16);

    private AcAesUtils() {
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /** Encrypts the UTF-8 text and gives it Base64 (no wrap); "" on failure. */
    public static String encrypt(String transformation, String plainText, byte[] key, byte[] iv) {
        if (plainText == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            AcNetRequestLogUtil.error(TAG, "encrypt error: " + e.getMessage());
            return "";
        }
    }

    /** Decrypts Base64 cipher text back to UTF-8 text; "" on failure or empty input. */
    public static String decrypt(String transformation, String cipherText, byte[] key, byte[] iv) {
        if (TextUtils.isEmpty(cipherText)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            AcNetRequestLogUtil.error(TAG, "decrypt error: " + e.getMessage());
            return "";
        }
    }
}
