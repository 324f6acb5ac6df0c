/*
 * Gives chained access to a caller-owned String-to-Object map held through a WeakReference, so the
 * wrapper never keeps the map alive. Once the map has been collected, writes are dropped and reads
 * give null or an empty result. The keys "scheme", "host" and "path" are reserved for URL parts
 * and are skipped by putOtherParams and getParams.
 */
package com.oplus.quickgame.sdk.hall.wrapper;

import com.oplus.quickgame.sdk.hall.exception.NotContainsKeyException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MapWrapper {
    /**
     * Weak on purpose: the caller keeps the strong reference for as long as edits must take
     * effect.
     */
    protected WeakReference<Map<String, Object>> mapRef;
    public static  MapWrapper wrap(Map<String, Object> map) {
        return new MapWrapper(map);
    }
    protected MapWrapper(Map<String, Object> map) {
        mapRef = new WeakReference<>(map);
    }
    /**
     * Returns this for chaining; the write is dropped when the map is gone.
     */
    public final MapWrapper put(String key, Object value) {
        if(mapRef != null) {
            Map map = mapRef.get();
            if(map != null) {
                map.put(key, value);
            }
        }
        return this;
    }

    /**
     * params must be non-null; its reserved URL keys are not copied.
     */
    public final MapWrapper putOtherParams(Map<String, Object> params) {
        for(Map.Entry<String, Object> entry : params.entrySet()) {
            if(!entry.getKey().equals("scheme")
                    && !entry.getKey().equals("host")
                    && !entry.getKey().equals("path")) {
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * An absent key and a key mapped to null both throw; null is returned only when the map has
     * been collected.
     */
    public final Object getValue(String key) throws NotContainsKeyException {
        if(mapRef != null) {
            Map map = mapRef.get();
            if(map != null){
                Object value = map.get(key);
                if(value == null) {
                    throw new NotContainsKeyException(key);
                } else {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Returns a fresh HashMap, so changing it does not touch the wrapped map.
     */
    public final Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(mapRef != null) {
            Map<String, Object> target = mapRef.get();
            if (target != null) {
                for(Map.Entry<String, Object> entry : target.entrySet()) {
                    if(!entry.getKey().equals("scheme")
                            && !entry.getKey().equals("host")
                            && !entry.getKey().equals("path")) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return params;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(mapRef != null) {
            Map map = mapRef.get();
            if(map != null){
                // Keys are cast to String; the output looks like "[path:/Index][a:1]".
                for (Object o : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    builder.append("[")
                            .append((String)entry.getKey())
                            .append(":")
                            .append(String.valueOf(entry.getValue()))
                            .append("]");
                }
            }
        }
        return builder.toString();
    }
}
