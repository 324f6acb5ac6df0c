/*
 * Converts between a flat parameter map and a URL. buildUrl needs scheme, host and path and puts
 * every other entry into an encoded query. parseUrl reverses this and returns an empty map if any
 * of those three parts is missing.
 */
package com.oplus.instant.router.url;

import android.net.Uri;
import android.text.TextUtils;

import com.oplus.instant.router.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlCodec {

    public static String buildUrl(Map<String, Object> params) {

        // Copying leaves the caller's map unchanged while the remove calls below take out scheme,
        // host and path.
        Map<String, Object> realParams = new HashMap<>();
        realParams.putAll(params);

        // If any of the three required keys is absent, the result is an empty string, not a
        // partial URL.
        if (!realParams.containsKey("scheme") || !realParams.containsKey("host")
                || !realParams.containsKey("path")) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(realParams.remove("scheme")).append("://");
        // Host and path are joined with no separator: host a.b and path /c give a.b/c.
        builder.append(realParams.remove("host")).append(realParams.remove("path"));
        if (realParams.size() > 0) {
            builder.append("?");
            for (String key : realParams.keySet()) {
                // A & is added only when the last character is not the ?, so {id: 5, q: "x y"}
                // gives ?id=5&q=x+y, in HashMap order; keys stay unencoded.
                if (builder.charAt(builder.length() -1) != '?') {
                    builder.append("&");
                }
                builder.append(key).append("=");
                builder.append(encodeValue(realParams.get(key)));
            }
        }
        return builder.toString();
    }

    public static Map<String, Object> parseUrl(String url) {

        Map<String, Object> params = new HashMap<>();

        // A null or empty url gives an empty map.
        if (TextUtils.isEmpty(url)) {
            return params;
        }

        Uri uri = Uri.parse(url);
        if (uri == null || TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())
            || TextUtils.isEmpty(uri.getPath())) {
            return params;
        }
        params.put("scheme", uri.getScheme());
        params.put("host", uri.getHost());
        params.put("path", uri.getPath());

        Set<String> names = uri.getQueryParameterNames();
        if (names != null && !names.isEmpty()) {
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
        }
        return params;
    }

    /**
     * A null value becomes an empty string; anything else is UTF-8 form-encoded, and its raw
     * toString is used if the charset is rejected.
     */
    private static String encodeValue(Object id) {
        String idStr = "";
        if (id != null) {
            try {
                idStr = URLEncoder.encode(id.toString(), "utf-8");
            } catch (UnsupportedEncodingException ex) {
                Logger2.d("OapsParser", ex);
                idStr = id.toString();
            }
        }
        return idStr;
    }


}
