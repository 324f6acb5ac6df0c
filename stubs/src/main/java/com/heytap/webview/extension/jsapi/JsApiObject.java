// Stand-in for the HeyTap WebView-extension SDK (not served by any registry): the arguments of one page API call, read from its JSON.
package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

public class JsApiObject {
    private final JSONObject json;

    public JsApiObject(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject asObject() {
        return json;
    }

    public String getString(String key, String defaultValue) {
        return json.has(key) && !json.isNull(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public long getLong(String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
