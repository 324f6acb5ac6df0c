package com.oplus.web.container.engine.jsapi;

/**
 * Handles a page API call before its executor; true when it has answered the call.
 */
public interface IJsApiInterceptor {
    boolean intercept(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws Throwable;
}
