/*
 * Wraps a caller-owned String-to-Object map behind a weak reference and offers typed reads, writes
 * and a copy of its contents. Every accessor re-reads the reference, so once the map has been
 * garbage collected, reads fall back to false, null or the given default, and writes are dropped
 * without error. Typed getters route through getValue: the strict forms turn every failure into
 * MissingKeyException, while the defaulting forms swallow every failure. toMap and putAll both
 * skip the keys scheme, host and path.
 */
package com.fenrenia.oaps;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakParams {
    /**
     * Weak so that this holder never keeps the map alive; the map lives only as long as some other
     * strong reference to it.
     */
    protected WeakReference<Map<String, Object>> mapRef; // inner map

    protected WeakParams(Map<String, Object> m) {
        mapRef = new WeakReference<>(m);
    }

    public static WeakParams of(Map<String, Object> m) {
        return new WeakParams(m);
    }

    /**
     * A key mapped to null still counts as present here, while getValue treats it as missing.
     */
    public final boolean containsKey(String key) {
        if (mapRef != null) {
            Map<String, Object> map = mapRef.get();
            if (map != null) {
                return map.containsKey(key);
            }
        }
        return false;
    }

    /**
     * An absent key and a key mapped to null both throw; a collected map returns null instead of
     * throwing.
     */
    @Deprecated
    public final Object getValue(String key) throws MissingKeyException {
        if (mapRef != null) {
            Map<String, Object> maps = mapRef.get();
            if (maps != null) {
                Object object = maps.get(key);

                if (object == null)
                    throw new MissingKeyException(key);

                return object;
            }
        }
        return null;
    }


    @Deprecated
    public final boolean getBooleanStrict(String key) throws MissingKeyException {
        try {
            Object value = this.getValue(key);
            if (value instanceof Boolean)
                return (boolean) value;

            return Boolean.parseBoolean(value.toString());
        } catch (Throwable e) {
            throw new MissingKeyException(key);
        }
    }

    /**
     * Boolean.parseBoolean never throws: any string other than "true" in any case gives false, so
     * "yes" returns false, not defaultValue.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        try {
            Object value = this.getValue(key);
            if (value != null) {
                if (value instanceof Boolean)
                    return (boolean) value;

                return Boolean.parseBoolean(value.toString());
            }
            return defaultValue;
        } catch (Throwable ignore) {
            return defaultValue;
        }
    }

    @Deprecated
    public final float getFloatStrict(String key) throws MissingKeyException {
        try {
            Object value = this.getValue(key);
            if (value instanceof Number)
                return ((Number) value).floatValue();

            return Float.parseFloat(value.toString());
        } catch (Throwable e) {
            throw new MissingKeyException(key);
        }
    }

    /**
     * Numbers convert with floatValue and anything else is parsed from its string form; an
     * unparsable string yields defaultValue.
     */
    public final float getFloat(String key, float defaultValue) {
        try {
            Object value = this.getValue(key);
            if (value != null) {
                if (value instanceof Number)
                    return ((Number) value).floatValue();

                return Float.parseFloat(value.toString());
            }
            return defaultValue;
        } catch (Throwable ignore) {
            return defaultValue;
        }
    }

    @Deprecated
    public final int getIntStrict(String key) throws MissingKeyException {
        try {
            Object value = this.getValue(key);
            if (value instanceof Number)
                return ((Number) value).intValue();

            return Integer.parseInt(value.toString());
        } catch (Throwable e) {
            throw new MissingKeyException(key);
        }
    }

    /**
     * A Double 12.9 becomes 12 by truncation through intValue, but the string "12.9" fails
     * parseInt and yields defaultValue.
     */
    public final int getInt(String key, int defaultValue) {
        try {
            Object value = this.getValue(key);
            if (value != null) {
                if (value instanceof Number)
                    return ((Number) value).intValue();

                return Integer.parseInt(value.toString());
            }
            return defaultValue;
        } catch (Throwable ignore) {
            return defaultValue;
        }
    }


    @Deprecated
    public final long getLongStrict(String key) throws MissingKeyException {
        try {
            Object value = this.getValue(key);
            if (value instanceof Number)
                return ((Number) value).longValue();

            return Long.parseLong(value.toString());
        } catch (Throwable e) {
            throw new MissingKeyException(key);
        }
    }

    /**
     * Follows the same conversion and fallback rules as getInt, with long width.
     */
    public final long getLong(String key, long defaultValue) {
        try {
            Object value = this.getValue(key);
            if (value != null) {
                if (value instanceof Number)
                    return ((Number) value).longValue();

                return Long.parseLong(value.toString());
            }
            return defaultValue;
        } catch (Throwable ignore) {
            return defaultValue;
        }
    }

    /**
     * Builds a new HashMap, so changes to the result leave the wrapped map alone, though the
     * values themselves are shared.
     */
    public final Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        if (mapRef != null) {
            Map<String, Object> map = mapRef.get();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (entry.getKey().equals("scheme")) continue;
                    if (entry.getKey().equals("host")) continue;
                    if (entry.getKey().equals("path")) continue;
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }


    /**
     * shortValue narrows silently, so Integer 70000 gives 4464, while the string "70000" fails
     * parseShort and becomes MissingKeyException.
     */
    @Deprecated
    public final short getShortStrict(String key) throws MissingKeyException {
        try {
            Object value = this.getValue(key);
            if (value instanceof Number)
                return ((Number) value).shortValue();

            return Short.parseShort(value.toString());
        } catch (Throwable e) {
            throw new MissingKeyException(key);
        }
    }

    /**
     * A null value returns v, but a collected map returns null rather than v.
     */
    public final Object getOrDefault(String k, Object v) {
        if (mapRef != null) {
            Map<String, Object> map = mapRef.get();
            if (map != null) {
                Object value = map.get(k);
                return (value == null) ? v : value;
            }
        }
        return null;
    }

    /**
     * Returns this for chaining, whether or not the write reached a live map.
     */
    public final WeakParams put(String k, Object v) {
        if (mapRef != null) {
            Map<String, Object> map = mapRef.get();
            if (map != null) {
                map.put(k, v);
            }
        }
        return this;
    }

    /**
     * Skips the same three keys as toMap, so putAll never overwrites scheme, host or path in the
     * wrapped map.
     */
    public final WeakParams putAll(Map<String, Object> m) {
        for (Map.Entry<String, Object> entry : m.entrySet()) {
            if (entry.getKey().equals("scheme")) continue;
            if (entry.getKey().equals("host")) continue;
            if (entry.getKey().equals("path")) continue;
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (mapRef != null) {
            Map<String, Object> map = mapRef.get();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    result
                            .append("[")
                            .append(entry.getKey())
                            .append(":")
                            .append(entry.getValue())
                            .append("]");
                }
            }
        }
        return result.toString();
    }
}
