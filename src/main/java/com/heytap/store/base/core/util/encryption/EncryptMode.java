package com.heytap.store.base.core.util.encryption;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.KeyGenerator;

/**
 * Key kinds the app generates on the device. getKeyStr() makes a new random key of the mode's
 * algorithm and size and returns it Base64-encoded, as AESHelper and RSAHelper take keys.
 */
public enum EncryptMode {
    AES128("AES", 128),
    AES256("AES", 256);

    private final String algorithm;
    private final int keySize;

    EncryptMode(String algorithm, int keySize) {
        this.algorithm = algorithm;
        this.keySize = keySize;
    }

    /**
     * A list holding one freshly generated key, Base64 encoded.
     */
    public List<String> getKeyStr() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance(algorithm);
        generator.init(keySize);
        List<String> keys = new ArrayList<>();
        keys.add(Base64.encode(generator.generateKey().getEncoded()));
        return keys;
    }
}
