package com.nearme.network.exception;

/**
 * A request failure that should be followed by a request to another address.
 */
public class RedirectException extends BaseDALException {

    public RedirectException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
