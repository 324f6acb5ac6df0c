package com.fenrenia.oaps;

import java.util.Map;

/**
 * Base of the reply wrappers: typed reads that throw KeyNotFoundException for a missing key (or a
 * value of another type), and a set that returns this wrapper for chaining.
 */
public class RespWrapper extends WeakParams {

    protected RespWrapper(Map<String, Object> map) {
        super(map);
    }

    public Object get(String key) throws KeyNotFoundException {
        try {
            Object value = getValue(key);
            if (value == null) {
                throw new KeyNotFoundException(key);
            }
            return value;
        } catch (MissingKeyException e) {
            throw new KeyNotFoundException(key);
        }
    }

    public int getInt(String key) throws KeyNotFoundException {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new KeyNotFoundException(key);
        }
    }

    public long getLong(String key) throws KeyNotFoundException {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new KeyNotFoundException(key);
        }
    }

    public RespWrapper set(String key, Object value) {
        return (RespWrapper) put(key, value);
    }
}
