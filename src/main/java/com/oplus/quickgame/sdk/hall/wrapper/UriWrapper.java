/*
 * Names the reserved "scheme", "host" and "path" entries of the shared URL map. Setters chain, and
 * getters return "" when the entry is absent or null. Getters return null once the map has been
 * collected, and a non-String value makes them throw ClassCastException.
 */
package com.oplus.quickgame.sdk.hall.wrapper;

import com.oplus.quickgame.sdk.hall.exception.NotContainsKeyException;

import java.util.Map;

public class UriWrapper extends MapWrapper{

    protected UriWrapper(Map<String, Object> urlMap) {
        super(urlMap);
    }

    public static UriWrapper wrap2(Map<String, Object> urlMap) {
        return new UriWrapper(urlMap);
    }

    public final UriWrapper setHost(String host) {
        // The cast holds because MapWrapper.put returns this, which is a UriWrapper.
        return (UriWrapper)super.put("host", host);
    }

    public final String getHost() {
        String host = "";
        try {
            host = (String) getValue("host");
        } catch (NotContainsKeyException e) {
        }
        return host;
    }

    public final UriWrapper setPath(String path) {
        return (UriWrapper)super.put("path", path);
    }

    public final String getPath() {
        String path = "";
        try {
            path = (String) getValue("path");
        } catch (NotContainsKeyException e) {
        }
        return path;
    }

    public final UriWrapper setScheme(String scheme) {
        return (UriWrapper)super.put("scheme", scheme);
    }

    public final String getScheme() {
        String scheme = "";
        try {
            scheme = (String) getValue("scheme");
        } catch (NotContainsKeyException e) {
        }
        return scheme;
    }
}
