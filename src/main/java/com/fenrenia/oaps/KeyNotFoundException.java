package com.fenrenia.oaps;

/**
 * Thrown when a wrapper is asked for a key that its parameter map does not hold.
 */
public class KeyNotFoundException extends Exception {

    public KeyNotFoundException(String key) {
        super("key not found: " + key);
    }
}
