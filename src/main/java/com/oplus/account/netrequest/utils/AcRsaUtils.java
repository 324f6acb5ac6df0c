package com.oplus.account.netrequest.utils;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA side of the request encryption. The server hands out its public key (Base64 X.509) in a
 * 222 response; it is kept in the net-request preferences and used to wrap the AES key and IV.
 * Until the server has sent one there is no key, and encryption fails (the body becomes "").
 */
public final class AcRsaUtils {

    private static final String SP_NAME = "ac_net_request_rsa";
    private static final String KEY_PUBLIC_KEY = "public_key";

    private AcRsaUtils() {
    }

    /** The stored server public key (Base64 text), "" when none was received yet. */
    public static String getPublicKey(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PUBLIC_KEY, "");
    }

    /** Keeps the public key the server sent. */
    public static void savePublicKey(Context context, String publicKey) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_PUBLIC_KEY, publicKey).apply();
    }

    /**
     * Encrypts data with the public key given as the UTF-8 bytes of its Base64 X.509 text.
     *
     * @throws Exception when the key is missing or invalid, or the cipher fails
     */
    public static byte[] encrypt(String transformation, byte[] data, byte[] publicKeyBase64) throws Exception {
        byte[] encoded = Base64.decode(publicKeyBase64, Base64.NO_WRAP);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
