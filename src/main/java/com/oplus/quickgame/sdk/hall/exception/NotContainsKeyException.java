package com.oplus.quickgame.sdk.hall.exception;

/**
 * Thrown when a route's parameter map lacks the requested key.
 */
public class NotContainsKeyException extends Exception {

    public NotContainsKeyException(String key) {
        super("not contains key: " + key);
    }
}
