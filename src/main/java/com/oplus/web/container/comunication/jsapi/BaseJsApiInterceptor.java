/*
 * Base for interceptors bound to one product and method pair, given at construction. Subclasses
 * implement intercept and answer through the helpers, which all pass to JsApiResponse.
 * getHostSecurityLevel lets a subclass decide what to reveal by how far the current page's host is
 * whitelisted, as GetTokenInterceptor does with the token.
 */
package com.oplus.web.container.comunication.jsapi;

import com.oplus.web.container.engine.IWebView;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.IJsApiInterceptor;
import com.oplus.web.container.safe.model.HostSecurityLevel;
import com.oplus.web.container.safe.usecase.SafeUseCase;

import org.json.JSONObject;

/**
 * An interceptor for one page API (product.method), with the usual ways to answer it.
 */
public abstract class BaseJsApiInterceptor implements IJsApiInterceptor {
    /**
     * Fixed at construction; together with method it names the single page API this interceptor
     * stands for.
     */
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

    /**
     * Every success helper without data answers with an empty JSON object rather than null.
     */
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

    protected void callbackSuccess(IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback, new JSONObject());
    }

    protected void callbackSuccessWithData(IJsApiCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }

    /**
     * Reports CODE_ILLEGAL (5000) with the fixed message "failed", so no detail of the cause
     * reaches the page.
     */
    protected void callbackFailure(IJsApiCallback callback) {
        JsApiResponse.invokeFailed(callback, JsApiResponse.CODE_ILLEGAL, "failed");
    }

    /**
     * The highest level the whitelist grants to the host of the page the fragment shows
     * (NONE when nothing matches).
     */
    protected HostSecurityLevel getHostSecurityLevel(IJsApiFragment fragment) {
        IWebView webView = fragment.getWebView();
        // With no web view the url is null, and that null is what the whitelist check is asked
        // about.
        String url = webView == null ? null : webView.getUrl();
        HostSecurityLevel[] levels = HostSecurityLevel.values();
        // Walks from HIGH downwards and stops before index 0, so NONE is never checked and the
        // first level granted wins. This relies on the enum order NONE, LOW, MEDIUM, HIGH.
        // Example: a host granted MEDIUM but not HIGH gives MEDIUM.
        for (int i = levels.length - 1; i > 0; i--) {
            if (SafeUseCase.isDomainWhitelisted(url, levels[i].ordinal())) {
                return levels[i];
            }
        }
        return HostSecurityLevel.NONE;
    }
}
