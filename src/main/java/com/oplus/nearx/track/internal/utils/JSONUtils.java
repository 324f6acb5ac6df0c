/*
 * Copies keys between org.json objects in place, with two rules: one merge keeps values already in
 * the target, the other overwrites them.
 */
package com.oplus.nearx.track.internal.utils;

import java.util.Iterator;

import org.json.JSONObject;

public class JSONUtils {

    /**
     * Adds each key of distinctProperty that properties lacks; existing keys in properties win.
     * Example: {a:1,b:2} merged into {a:9} gives {a:9,b:2}. An exception stops the loop partway
     * and leaves the keys copied so far.
     */
    public static void mergeDistinctProperties(JSONObject distinctProperty,
            JSONObject properties) {

        try {
            final Iterator<String> iterator = distinctProperty.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                // 如果已经有了，就跳过当前字段
                if (properties.has(key)) {
                    continue;
                }
                properties.put(key, distinctProperty.get(key));
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().debug("JSONUtils", "mergeDistinctProperty exception = %s", e);
        }
    }

    /**
     * Copies every key of source into dest and overwrites duplicates; a null dest is replaced by a
     * new local object, so the caller never sees the copied values.
     */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        if (source == null) {
            source = new JSONObject();
        }

        if (dest == null) {
            dest = new JSONObject();
        }

        try {
            final Iterator<String> superPropertiesIterator = source.keys();
            while (superPropertiesIterator.hasNext()) {
                final String key = superPropertiesIterator.next();
                final Object value = source.get(key);
                dest.put(key, value);
            }
        } catch (Exception ex) {
            TrackExtKt.getLogger().debug("JSONUtils", "mergeJSONObject exception = %s", ex);
        }
    }
}
