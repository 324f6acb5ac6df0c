package com.oplus.web.container.comunication.common.exception;

/**
 * Thrown when a page API call carries missing or wrong parameters; the call is answered with a
 * failure.
 */
public class ParamException extends Exception {
    public ParamException(String message) {
        super(message);
    }
}
