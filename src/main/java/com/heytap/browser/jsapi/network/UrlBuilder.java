/*
 * Builds a URL by collecting key/value pairs, sorting them by key, URL-encoding the values and
 * appending them as a query to the base URL. When setSign was called, an MD5 signature over the
 * signKey and the finished query is appended last. Adders and setSign return the builder for
 * chaining, and reset clears parameters and signature so the builder can be reused with the same
 * base URL.
 */
package com.heytap.browser.jsapi.network;

import android.util.Pair;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.tools.util.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UrlBuilder {
    /**
     * Null pairs and empty keys sort first; the rest use String.compareTo, which is case-sensitive
     * so "B" precedes "a". Collections.sort is stable, so repeated keys keep the order they were
     * added in.
     */
    private static final Comparator<Pair<String, String>> PARAM_ORDER = new Comparator<Pair<String,
        String>>() {
        @Override
        public int compare(Pair<String, String> left, Pair<String, String> right) {
            if (left == right) {
                return 0;
            } else if (left == null) {
                return -1;
            } else if (right == null) {
                return 1;
            }
            String key1 = left.first;
            String key2 = right.first;
            if (StringUtils.isEmpty(key1)) {
                return -1;
            } else if (StringUtils.isEmpty(key2)) {
                return 1;
            }
            return key1.compareTo(key2);
        }
    };
    private String signParam;
    private String signKey;

    private final List<Pair<String, String>> params = new ArrayList<>();
    private final String baseUrl;

    public UrlBuilder(String url) {
        baseUrl = url;
    }

    public static UrlBuilder of(String url) {
        return new UrlBuilder(url);
    }

    /**
     * Adds one plain parameter and builds; no signature is set here, so none is appended.
     */
    public static String buildSignedUrl(String url, String key, String value) {
        UrlBuilder builder = of(url);
        builder.addParam(key, value);
        return builder.build();
    }

    public final UrlBuilder addIntParam(String key, int value) {
        if (StringUtils.isNonEmpty(key)) {
            params.add(new Pair<>(key, String.valueOf(value)));
        }
        return this;
    }

    public final UrlBuilder addLongParam(String key, long value) {
        if (StringUtils.isNonEmpty(key)) {
            params.add(new Pair<>(key, String.valueOf(value)));
        }
        return this;
    }

    /**
     * Pairs with a null or empty key are dropped silently; a null value is kept and later written
     * as "key=".
     */
    public final UrlBuilder addParam(String key, String value) {
        if (StringUtils.isNonEmpty(key)) {
            params.add(new Pair<>(key, value));
        }
        return this;
    }

    public String build() throws IllegalArgumentException {
        // With no parameters the base URL is returned unchanged and any configured signature is
        // skipped.
        if (params.isEmpty()) {
            return baseUrl;
        }

        Collections.sort(params, PARAM_ORDER);
        StringBuilder query = new StringBuilder();
        try {
            for (Pair<String, String> pair : params) {
                if (query.length() > 0) {
                    query.append("&");
                }
                // Keys are written unencoded. An empty or null value yields "key=", for example
                // ("a", null) becomes "a=", but only null logs a warning.
                if (pair.second == null) {
                    ApiLog.warn("UrlBuilder", String.format("parameter '%s' is null", pair.first));
                }
                if (StringUtils.isNonEmpty(pair.second)) {
                    query.append(pair.first);
                    query.append("=");
                    query.append(URLEncoder.encode(pair.second, "UTF-8"));
                } else {
                    query.append(pair.first);
                    query.append("=");
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e.getMessage());
        }

        // The signature covers signKey followed by the sorted, encoded query. For b=2 and a=1 with
        // setSign("sign", "k"), the query is "a=1&b=2" and sign is md5Hex("ka=1&b=2"), giving
        // "a=1&b=2&sign=...".
        if (StringUtils.isNonEmpty(signParam) && StringUtils.isNonEmpty(signKey)) {
            String sign = MD5Utils.md5Hex(signKey + query.toString());
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(signParam);
            query.append("=");
            query.append(sign);
        }
        return StringUtils.appendQuery(baseUrl, query.toString());
    }

    /**
     * baseUrl is final and stays; only parameters and signature settings are cleared.
     */
    public final void reset() {
        params.clear();
        signParam = null;
        signKey = null;
    }

    /**
     * Both values must be non-empty, or IllegalArgumentException is thrown and the previous
     * settings remain.
     */
    public final UrlBuilder setSign(String signParam, String signKey) {
        if (StringUtils.isEmpty(signParam)) {
            throw new IllegalArgumentException("input param signParam is null");
        }
        if (StringUtils.isEmpty(signKey)) {
            throw new IllegalArgumentException("input param signKey is null");
        }
        this.signParam = signParam;
        this.signKey = signKey;
        return this;
    }
}
