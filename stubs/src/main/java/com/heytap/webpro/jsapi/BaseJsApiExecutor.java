// Stand-in for the HeyTap WebPro SDK (not served by any registry): the base of an executor, which answers through JsApiResponse.
package com.heytap.webpro.jsapi;

import org.json.JSONObject;

public abstract class BaseJsApiExecutor {
    public void execute(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        handleJsApi(fragment, jsApiObject, callback);
    }

    protected abstract void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback);

    protected void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }
}
