package com.oplus.web.container.comunication.jsapi;

import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

/**
 * An executor whose API is answered by the interceptors registered for it: a call that reaches
 * the executor itself has no handler and is answered as unsupported.
 */
public class BaseJsApiExecutor implements IJsApiExecutor {
    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        JsApiResponse.invokeUnsupported(callback);
    }
}
