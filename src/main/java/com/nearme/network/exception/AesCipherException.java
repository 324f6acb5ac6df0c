package com.nearme.network.exception;

/**
 * Thrown when AES encryption or decryption of a request or response body fails.
 */
public class AesCipherException extends BaseDALException {

    public AesCipherException(String message) {
        super(message);
    }

    public AesCipherException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
