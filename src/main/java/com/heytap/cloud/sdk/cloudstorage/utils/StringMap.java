/*
 * Mutable string-keyed map with chainable put methods and rendering as a URL-encoded query string.
 * All puts write into one backing map, which is either a fresh HashMap or the map handed to the
 * constructor. getMap exposes that same map, so changes made through either side are seen by both.
 * toQueryString walks the entries through forEach with a Consumer that tracks whether a separator
 * is needed.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class StringMap {
    private Map<String, Object> map;

    public interface Consumer {
        void accept(String key, Object value);
    }

    public StringMap() {
        this(new HashMap());
    }

    /**
     * Iteration follows the backing map's order; for the default HashMap that order is
     * unspecified, so key order in the query string is not fixed.
     */
    public void forEach(final Consumer consumer) {
        for (Map.Entry<String, Object> entry : this.map.entrySet()) {
            consumer.accept(entry.getKey(), entry.getValue());
        }
    }

    public String toQueryString() {
        final StringBuilder builder = new StringBuilder();
        forEach(new Consumer() {
            // Set after the first entry is written, so "&" goes between entries and never before
            // the first one.
            private boolean appended = false;

            @Override
            public void accept(String key, Object value) {
                if (this.appended) {
                    builder.append("&");
                }
                try {
                    // Keys and values are form-encoded, e.g. key "a b" with value 1 gives "a+b=1".
                    // toString is called on every value, so every stored value must be non-null
                    // here.
                    builder.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
                    this.appended = true;
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this branch is not expected to run.
                    throw new AssertionError(e);
                }
            }
        });
        return builder.toString();
    }

    public Object get(String key) {
        return this.map.get(key);
    }

    public Map<String, Object> getMap() {
        return this.map;
    }

    public StringMap put(String key, Object value) {
        this.map.put(key, value);
        return this;
    }

    public StringMap putAllMap(StringMap from) {
        // Entries from the other map overwrite existing ones with the same key.
        this.map.putAll(from.map);
        return this;
    }

    public StringMap putAllObjects(Map<String, Object> from) {
        this.map.putAll(from);
        return this;
    }

    public StringMap putAllStrings(Map<String, String> from) {
        this.map.putAll(from);
        return this;
    }

    /**
     * Skips both null and "" values, unlike putIfNotNull, which keeps "".
     */
    public StringMap putIfNotEmpty(String key, String value) {
        if (!StringUtils.isEmpty(value)) {
            this.map.put(key, value);
        }
        return this;
    }

    public StringMap putIfNotNull(String key, Object value) {
        if (value != null) {
            this.map.put(key, value);
        }
        return this;
    }

    /**
     * Stores the value whenever predicate is true, even a null value.
     */
    public StringMap putIf(String key, Object value, boolean predicate) {
        if (predicate) {
            this.map.put(key, value);
        }
        return this;
    }

    public int size() {
        return this.map.size();
    }

    /**
     * Wraps the given map without copying it, so the caller's map and this StringMap share
     * entries.
     */
    public StringMap(Map<String, Object> map) {
        this.map = map;
    }
}
