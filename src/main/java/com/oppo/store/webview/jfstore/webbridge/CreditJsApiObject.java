package com.oppo.store.webview.jfstore.webbridge;

import org.json.JSONObject;

/**
 * The arguments of one credit-centre bridge call, read by key with a default for a missing key.
 */
public class CreditJsApiObject {

    private final JSONObject params;

    public CreditJsApiObject() {
        this(new JSONObject());
    }

    public CreditJsApiObject(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    /** The arguments parsed from JSON text, or null when the text is not a JSON object. */
    public static CreditJsApiObject fromJson(String json) {
        try {
            return new CreditJsApiObject(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject params() {
        return params;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        if (key == null || !params.has(key) || params.isNull(key)) {
            return defaultValue;
        }
        return params.optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return key == null ? defaultValue : params.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return key == null ? defaultValue : params.optBoolean(key, defaultValue);
    }
}
