/*
 * Holds a string map of host URLs filled from JSON, and looks up URLs by domain with a fallback to
 * the entry under "default".
 */
package com.oplus.account.netrequest.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AcHostUrlConfig {
    private static final String DEFAULT_KEY = "default";

    /**
     * ConcurrentHashMap rejects null keys and values, so merging a map that contains nulls throws
     * NullPointerException.
     */
    public Map<String, String> hostUrls = new ConcurrentHashMap<>();

    /**
     * Returns the first entry whose key contains domain, ignoring case; for example "cn" matches
     * the key "CN-HOST". Iteration order is unspecified, so when several keys match, any of them
     * may win. With no match it returns hostUrls.get(defaultValue), which may be null.
     */
    private String resolveUrl(String domain, String defaultValue) {
        for (Map.Entry<String, String> entry : this.hostUrls.entrySet()) {
            if ((entry.getKey()).toUpperCase(Locale.ROOT).contains(domain.toUpperCase(Locale.ROOT)))
                return entry.getValue();
        }
        return this.hostUrls.get(defaultValue);
    }

    /**
     * Empty or null input yields an empty config. Otherwise the JSON object is parsed as
     * string-to-string pairs and merged in.
     */
    public static AcHostUrlConfig fromJson2(String json) {
        AcHostUrlConfig config = new AcHostUrlConfig();
        if (TextUtils.isEmpty(json))
            return config;
        Map<String, String> urls = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        config.addUrls(urls);
        return config;
    }

    public static String toJson2(Map<String, String> urls) {
        return new Gson().toJson(urls);
    }

    public String getDefaultUrl() {
        return this.hostUrls.get("default");
    }

    public String getUrl(String domain) {
        return resolveUrl(domain, "default");
    }

    /**
     * Merges into the existing map, and a duplicate key replaces the earlier URL.
     */
    public void addUrls(Map<String, String> urls) {
        this.hostUrls.putAll(urls);
    }
}
