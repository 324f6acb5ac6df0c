/*
 * Hex-encoded hashing helpers behind a lazily created singleton: hmacSha1 returns an HMAC-SHA1 tag
 * and sha256Hex a SHA-256 digest, both as lowercase hex strings.
 */
package com.oppo.community.core.common.network.paramsEncryption;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private static EncryptUtil instance;
    private EncryptUtil(){}

    private String toHex(byte b) {
        final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

        char[] hex = new char[2];
        // The byte widens to a sign-extended int, but masking with 0x0f keeps only the wanted
        // nibble, e.g. -1 gives "ff" and 10 gives "0a".
        int intValue = b >>> 4 & 0x0f;
        hex[0] = HEX_DIGITS[intValue];

        intValue = b & 0x0f;
        hex[1] = HEX_DIGITS[intValue];

        return new String(hex);
    }

    /**
     * Double-checked locking: the synchronized block runs only while no instance exists yet.
     */
    public static EncryptUtil getInstance(){
        if(instance == null){
            synchronized (EncryptUtil.class) {
                if (instance == null) {
                    instance = new EncryptUtil();
                }
            }
        }
        return instance;
    }

    public String hmacSha1(String params, String ts) {
        byte[] secret = ts.getBytes();
        // The key bytes come from ts in the platform default charset, and so do the message bytes
        // below.
        SecretKeySpec signingKey = new SecretKeySpec(secret, "HmacSHA1");
        Mac mac = null;

        try {
            mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // SHA-1 yields 20 bytes, so the hex result is 40 characters.
        byte[] sign = mac.doFinal(params.getBytes());
        StringBuilder signBuilder = new StringBuilder();
        for (byte b : sign) {
            signBuilder.append(toHex(b));
        }
        return signBuilder.toString();
    }

    public String sha256Hex(String msg) {
        MessageDigest datagestSHA = null;
        StringBuffer hexStr = new StringBuffer();
        try {
            datagestSHA = MessageDigest.getInstance("SHA-256");
            datagestSHA.reset();
            byte[] digestBytes = datagestSHA.digest(msg.getBytes("UTF-8"));
            //16进制字符串拼接
            for (int i = 0; i < digestBytes.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 to
                // keep a leading zero: 0x0a becomes "10a", then "0a". The full digest gives 64
                // characters.
                hexStr.append(Integer.toString((digestBytes[i] & 0xFF) + 0x100, 16).substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexStr.toString();
    }

}
