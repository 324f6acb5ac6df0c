/*
 * Adds key renaming and removal to UriWrapper so HallRouter can rewrite query keys in place on the
 * shared URL map.
 */
package com.oplus.quickgame.sdk.hall.wrapper;

import com.oplus.quickgame.sdk.hall.exception.NotContainsKeyException;

import java.util.Map;

public class RouteUriWrapper extends UriWrapper {
    protected RouteUriWrapper(Map<String, Object> urlMap) {
        super(urlMap);
    }

    public static RouteUriWrapper wrap3(Map<String, Object> urlMap) {
        return new RouteUriWrapper(urlMap);
    }

    /**
     * A missing key is logged and newKey receives null; the old key is then removed, e.g. id=5
     * becomes pageId=5.
     */
    public final RouteUriWrapper replaceKey(String key, String newKey) {
        Object value = null;
        try {
            value = getValue(key);
        } catch (NotContainsKeyException e) {
            e.printStackTrace();
        }
        put(newKey, value);
        remove2(key);
        return this;
    }

    public final RouteUriWrapper remove2(String key) {
        // Removes the key from the wrapped map directly and returns this for chaining.
        mapRef.get().remove(key);
        return this;
    }
}
