package com.oplus.web.container.comunication.common.exception;

/**
 * Thrown when the app has not supplied what a page API needs (an interceptor it must implement).
 */
public class NotImplementException extends Exception {
    public NotImplementException(String message) {
        super(message);
    }
}
