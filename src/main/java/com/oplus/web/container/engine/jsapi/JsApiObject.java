/*
 * Wraps the call's JSON parameters, which are never null, with lookups that fall back to a
 * default.
 */
package com.oplus.web.container.engine.jsapi;

import org.json.JSONObject;

/**
 * The arguments of one page API call.
 */
public class JsApiObject {
    private final JSONObject params;

    public JsApiObject(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    /**
     * Returns the wrapped object itself, so changes to it show in later lookups.
     */
    public JSONObject getParams() {
        return params;
    }

    /** The value as text, or "" when absent or null. */
    public String getString(String key) {
        return optString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return optString(key, defaultValue);
    }

    public String optString(String key, String defaultValue) {
        // has and isNull are checked first because optString on a JSON null gives the text "null".
        // Other values become text, so 5 gives "5".
        return params.has(key) && !params.isNull(key) ? params.optString(key, defaultValue) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return params.optBoolean(key, defaultValue);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
