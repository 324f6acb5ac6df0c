package com.nearme.network.exception;

/**
 * Certificate failure: no trusted root certificate was found for the server certificate. Requests that fail with it are not retried.
 */
public class RootCertificateNotExistException extends BaseDALException {

    public RootCertificateNotExistException(String message) {
        super(message);
    }

    public RootCertificateNotExistException(Throwable throwable) {
        super(throwable);
    }
}
