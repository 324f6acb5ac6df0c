package com.fenrenia.oaps;

/**
 * Thrown by the strict getters of WeakParams when a key is missing or maps to null.
 */
public class MissingKeyException extends Exception {

    public MissingKeyException(String key) {
        super("missing key: " + key);
    }
}
