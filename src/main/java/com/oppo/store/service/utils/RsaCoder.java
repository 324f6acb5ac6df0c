package com.oppo.store.service.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the service server's public key (Base64 X.509): encrypts request bodies and checks the
 * signature of responses.
 */
public final class RsaCoder {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    private RsaCoder() {
    }

    private static PublicKey publicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * Encrypts the UTF-8 bytes of data block by block (key size / 8 - 11 bytes each, PKCS#1) and
     * returns the result as Base64 without line breaks. On any failure an empty string is returned,
     * so the request goes out without a body.
     */
    public static String encrypt(String data, String key) {
        if (data == null || key == null) {
            return "";
        }
        try {
            PublicKey pk = publicKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            int keyBytes = ((java.security.interfaces.RSAPublicKey) pk).getModulus().bitLength() / 8;
            int block = keyBytes - 11;
            byte[] in = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < in.length; off += block) {
                out.write(cipher.doFinal(in, off, Math.min(block, in.length - off)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Checks a Base64 SHA1WithRSA signature of content (UTF-8) against the public key.
     */
    public static boolean doCheck(String content, String sign, String key) {
        if (content == null || sign == null || key == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey(key));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
