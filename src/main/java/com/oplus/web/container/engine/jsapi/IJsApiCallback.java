package com.oplus.web.container.engine.jsapi;

import org.json.JSONObject;

/**
 * The answer channel of one page API call.
 */
public interface IJsApiCallback {
    void success(JSONObject data);

    void fail(int code, String message);
}
