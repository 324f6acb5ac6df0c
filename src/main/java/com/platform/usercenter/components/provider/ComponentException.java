package com.platform.usercenter.components.provider;

/** Thrown when a component provider is asked for but none is registered (or it failed to start). */
public class ComponentException extends RuntimeException {

    public ComponentException(String message) {
        super(message);
    }

    public ComponentException(String message, Throwable cause) {
        super(message, cause);
    }
}
