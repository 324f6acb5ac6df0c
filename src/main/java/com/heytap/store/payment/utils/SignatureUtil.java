/*
 * Signs a string with an RSA private key given as Base64-encoded PKCS#8 bytes, using SHA1WithRSA,
 * and returns the signature as Base64 text.
 */
package com.heytap.store.payment.utils;

import com.heytap.store.base.core.util.encryption.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignatureUtil {

    private static final String keyAlgorithm = "RSA";
    private static final String signatureAlgorithm = "SHA1WithRSA";
    private static final String charsetName = "UTF-8";

    /**
     * The key factory and signature object are created on each call, so calls share no state; bad
     * Base64, bad key bytes or an unknown algorithm surface as the thrown exception.
     */
    public static String sign(String input, String privateKey) throws Exception {
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
        KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
        PrivateKey privateK = keyFactory.generatePrivate(priPKCS8);

        Signature signature = Signature.getInstance(signatureAlgorithm);

        signature.initSign(privateK);
        signature.update(input.getBytes());

        byte[] signed = signature.sign();
        return Base64.encode(signed);
    }
}
