package com.oppo.community.core.common.network.paramsEncryption;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA sign for the community upload/web requests: the plaintext (uid, a tab, server time in seconds) is
 * encrypted with the community's RSA public key (RSA/ECB/PKCS1Padding) and returned Base64 encoded.
 * The key is not held in the code: it is read from the app's string resource
 * {@code community_rsa_public_key} (Base64 X.509). Without a key, or when encryption fails, it returns null.
 */
public class RsaOpenSSL {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String KEY_RES_NAME = "community_rsa_public_key";

    public static String encrypt(Context context, String data) {
        if (context == null || data == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(KEY_RES_NAME, "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        String publicKey = context.getString(id);
        if (TextUtils.isEmpty(publicKey)) {
            return null;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return android.util.Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
