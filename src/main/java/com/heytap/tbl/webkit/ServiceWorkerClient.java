/*
 * Routes the platform shouldInterceptRequest to an overridable interceptRequest. It wraps the
 * platform request in a WebResourceRequestWrapper first. The default interceptRequest returns
 * null.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

import com.heytap.tbl.wrapper.WebResourceRequestWrapper;

@SuppressLint("NewApi")
public class ServiceWorkerClient extends android.webkit.ServiceWorkerClient {
    @Override
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebResourceRequest request) {
        return interceptRequest(new WebResourceRequestWrapper(request));
    }

    /**
     * Override point for subclasses; it receives the wrapped request type.
     */
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }
}
