package com.oplus.web.container.comunication.jsapi;

import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiInterceptor;

import org.json.JSONObject;

/**
 * An interceptor for one page API (product.method), with the usual ways to answer it.
 */
public abstract class BaseJsApiInterceptor implements IJsApiInterceptor {
    private final String product;
    private final String method;

    protected BaseJsApiInterceptor(String product, String method) {
        this.product = product;
        this.method = method;
    }

    public String getProduct() {
        return product;
    }

    public String getMethod() {
        return method;
    }

    protected void invokeSuccess(IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback, new JSONObject());
    }

    protected void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }

    protected void invokeSuccessWithoutData(IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback, new JSONObject());
    }

    protected void invokeFailed(IJsApiCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }
}
