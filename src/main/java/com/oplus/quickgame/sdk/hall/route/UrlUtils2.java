/*
 * Converts between URL strings and a flat map in which the scheme, host and path sit under the
 * reserved keys "scheme", "host" and "path" next to the query parameters. parseUrl relies on
 * android.net.Uri to split the string; buildUrl joins the parts and UTF-8 URL-encodes each value,
 * leaving keys as they are. Parameter order is whatever the map's iteration gives, so a round trip
 * can reorder the query.
 */
package com.oplus.quickgame.sdk.hall.route;

import android.net.Uri;
import android.text.TextUtils;

import com.oplus.quickgame.sdk.hall.wrapper.UriWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlUtils2 {
    public static String buildUrl(Map<String, Object> urlMap) {
        UriWrapper uriWrapper = UriWrapper.wrap2(urlMap);
        // All three parts are required; a missing one makes the whole result an empty string.
        if (TextUtils.isEmpty(uriWrapper.getScheme())
                || TextUtils.isEmpty(uriWrapper.getHost())
                || TextUtils.isEmpty(uriWrapper.getPath())) {
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(uriWrapper.getScheme()).append("://");
        // Host and path are joined with nothing between them, so the path must start with "/".
        urlBuilder.append(uriWrapper.getHost()).
                append(uriWrapper.getPath());
        Map<String, Object> params = uriWrapper.getParams();
        if (params != null && params.size() > 0) {
            urlBuilder.append("?");
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The first parameter follows "?" directly and each later one gets "&"; e.g. {a=1,
                // b=x y} becomes "?a=1&b=x+y" in map order.
                if (urlBuilder.charAt(urlBuilder.length() - 1) != '?') {
                    urlBuilder.append("&");
                }
                urlBuilder.append(entry.getKey()).append("=")
                        .append(encodeValue(entry.getValue()));
            }
        }
        return urlBuilder.toString();
    }

    /**
     * Returns an empty map for empty input or when the scheme, host or path is missing; any
     * Throwable is printed and the map filled so far is returned.
     */
    public static Map<String, Object> parseUrl(String url) {
        Map<String, Object> urlMap = new HashMap<>();

        try {
            if (TextUtils.isEmpty(url)) {
                return urlMap;
            }
            Uri uri = Uri.parse(url);
            if(uri == null
                    || TextUtils.isEmpty(uri.getScheme())
                    || TextUtils.isEmpty(uri.getHost())
                    || TextUtils.isEmpty(uri.getPath())) {
                return urlMap;
            }
            UriWrapper uriWrapper = UriWrapper.wrap2(urlMap);
            uriWrapper.setScheme(uri.getScheme())
                    .setHost(uri.getHost())
                    .setPath(uri.getPath());

            Set<String> queryNames = uri.getQueryParameterNames();
            if(queryNames != null && !queryNames.isEmpty()) {
                for (String queryName : queryNames) {
                    if(!TextUtils.isEmpty(queryName)) {
                        // For a repeated name, Uri.getQueryParameter gives the first value,
                        // already decoded.
                        uriWrapper.put(queryName, uri.getQueryParameter(queryName));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return urlMap;
    }

    /**
     * Null values become an empty string; e.g. "a&b" is encoded as "a%26b".
     */
    private static String encodeValue(Object value) {
        String encodeVlaue = "";
        try {
            if (value != null) {
                encodeVlaue = URLEncoder.encode(value.toString(), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeVlaue;
    }
}
