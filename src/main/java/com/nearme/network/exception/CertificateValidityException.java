package com.nearme.network.exception;

/**
 * Certificate failure: the server certificate is outside its validity period. Requests that fail with it are not retried.
 */
public class CertificateValidityException extends BaseDALException {

    public CertificateValidityException(String message) {
        super(message);
    }

    public CertificateValidityException(Throwable throwable) {
        super(throwable);
    }
}
