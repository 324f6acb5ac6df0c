/*
 * Encrypts and decrypts bytes with AES in CTR mode without padding, using the key string as the
 * key and its first 16 characters as the IV. Any failure, including a key shorter than 16
 * characters making substring throw, is rethrown as AesCipherException carrying only the original
 * message.
 */
package com.nearme.encrypt.impl;

import com.nearme.common.util.AesCipher;
import com.nearme.encrypt.IEncryptTool;
import com.nearme.network.exception.AesCipherException;

public class CTREncryptTool implements IEncryptTool {
    private static final int DEFAULT_KEY_LENGTH = 32;

    @Override
    public byte[] decryptData(byte[] data, String key) throws AesCipherException {
        try {
            AesCipher.AesDecrypt aesCipher = AesCipher.getDecrypt();
            return aesCipher.decryptWithCTRNoPadding(data, key, key.substring(0, 16));
        } catch (Exception e) {
            throw new AesCipherException("CTREncryptTool decrypt data error: " + e.getMessage());
        }
    }

    @Override
    public byte[] encryptData(byte[] data, String key) throws AesCipherException {
        try {
            AesCipher.AesEncrypt aesCipher = AesCipher.getEncrypt();
            return aesCipher.encryptWithCTRNoPadding(data, key, key.substring(0, 16));
        } catch (Exception e) {
            throw new AesCipherException("CTREncryptTool encrypt data error: " + e.getMessage());
        }
    }
}
