package com.oplus.web.container.comunication.jsapi;

import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

/**
 * Answers one page API, named by its {@code @JsApi} annotation.
 */
public interface IJsApiExecutor {
    void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback);
}
