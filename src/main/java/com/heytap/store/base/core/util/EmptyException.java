package com.heytap.store.base.core.util;

/**
 * A request answered with no data; pages show their empty state for it.
 */
public class EmptyException extends Exception {

    public EmptyException() {
        super("empty data");
    }

    public EmptyException(String message) {
        super(message);
    }
}
