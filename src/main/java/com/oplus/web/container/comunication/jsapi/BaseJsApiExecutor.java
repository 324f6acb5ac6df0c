package com.oplus.web.container.comunication.jsapi;

import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

import org.json.JSONObject;

/**
 * Base of the page API executors. execute hands the call to handleJsApi; a subclass that doesn't
 * override handleJsApi leaves its API to the interceptors registered for it, so a call that
 * reaches the executor itself has no handler and is answered as unsupported. A Throwable from
 * handleJsApi is answered as an illegal call with its message.
 */
public class BaseJsApiExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        try {
            handleJsApi(fragment, object, callback);
        } catch (Throwable t) {
            JsApiResponse.invokeIllegal(callback, String.valueOf(t.getMessage()));
        }
    }

    public void handleJsApi(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback)
            throws Throwable {
        JsApiResponse.invokeUnsupported(callback);
    }

    protected void invokeSuccess(IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback, new JSONObject());
    }
}
