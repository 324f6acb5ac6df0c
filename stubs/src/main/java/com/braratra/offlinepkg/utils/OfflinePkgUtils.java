// Stand-in for the offline-package SDK (com.braratra.offlinepkg, not served by any registry): URL and header helpers.
package com.braratra.offlinepkg.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class OfflinePkgUtils {
    private OfflinePkgUtils() {
    }

    /** The URL without its query and fragment. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int hash = url.indexOf('#');
        if (hash >= 0) {
            end = hash;
        }
        int query = url.indexOf('?');
        if (query >= 0 && query < end) {
            end = query;
        }
        return url.substring(0, end);
    }

    /** Headers stored as a JSON object; empty when absent or unreadable. */
    public static Map<String, String> parseHeaders(String headers) {
        Map<String, String> map = new HashMap<>();
        if (headers == null || headers.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(headers);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}
