package com.nearme.encrypt;

import com.nearme.network.exception.AesCipherException;

/**
 * Encrypts and decrypts request and response bodies with a key.
 */
public interface IEncryptTool {

    byte[] encryptData(byte[] data, String key) throws AesCipherException;

    byte[] decryptData(byte[] data, String key) throws AesCipherException;
}
