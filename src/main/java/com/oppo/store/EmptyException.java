/*
 * Checked Throwable subclass with an optional message, adding no fields or behavior.
 */
package com.oppo.store;

public class EmptyException extends Throwable{
    public EmptyException() {
        super();
    }

    public EmptyException(String message) {
        super(message);
    }
}
