package com.heytap.nearx.track.encrypt;

/**
 * Keystore settings of the track SDK: an RSA key pair in the Android keystore, used with OAEP
 * padding and SHA-256, matching the key HeytapKeyStore generates.
 */
final class SecurityConstants {

    static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    private SecurityConstants() {
    }

    static String getCipherTransformation() {
        return CIPHER_TRANSFORMATION;
    }
}
