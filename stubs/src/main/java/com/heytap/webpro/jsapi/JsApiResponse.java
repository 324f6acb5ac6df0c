// Stand-in for the HeyTap WebPro SDK (not served by any registry): builds the standard answers {"code":0|1,"msg":...,"data":{...}}.
package com.heytap.webpro.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsApiResponse {
    private JsApiResponse() {
    }

    public static void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        invoke(callback, 0, "success", data);
    }

    public static void invokeFailed(IJsApiCallback callback) {
        invoke(callback, 1, "failed", null);
    }

    private static void invoke(IJsApiCallback callback, int code, String msg, JSONObject data) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        callback.invoke(result);
    }
}
