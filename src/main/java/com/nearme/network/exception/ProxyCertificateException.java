package com.nearme.network.exception;

/**
 * Certificate failure: the connection presented a proxy's certificate instead of the server's. Requests that fail with it are not retried.
 */
public class ProxyCertificateException extends BaseDALException {

    public ProxyCertificateException(String message) {
        super(message);
    }

    public ProxyCertificateException(Throwable throwable) {
        super(throwable);
    }
}
