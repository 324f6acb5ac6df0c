package com.fenrenia.oaps;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an OAPS uri ("oaps://gc/dt?pkg=...&enterId=...") into the request map: "scheme", "host"
 * and "path" from the uri, and one String entry per query parameter. A string without "://" is
 * read as a bare query ("a=1&b=2"). Null or empty input gives an empty map.
 */
public class OapsParser {

    private OapsParser() {
    }

    public static Map<String, Object> parse(String uriStr) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(uriStr)) {
            return map;
        }
        Uri uri;
        if (uriStr.contains("://")) {
            uri = Uri.parse(uriStr);
            putIfNotEmpty(map, "scheme", uri.getScheme());
            putIfNotEmpty(map, "host", uri.getHost());
            putIfNotEmpty(map, "path", uri.getPath());
        } else {
            String query = uriStr.startsWith("?") ? uriStr.substring(1) : uriStr;
            uri = Uri.parse("oaps://query?" + query);
        }
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static void putIfNotEmpty(Map<String, Object> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
