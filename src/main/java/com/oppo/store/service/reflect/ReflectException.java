/*
 * Unchecked exception type whose four constructors pass their message and cause straight to
 * RuntimeException, so callers can throw it without declaring it.
 */
package com.oppo.store.service.reflect;

public class ReflectException extends RuntimeException {

    /** Serial version UID */
    private static final long serialVersionUID = -6213149635297151442L;

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectException() {
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
