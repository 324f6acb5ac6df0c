package com.platform.account.webview.executor.helper;

import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;

/**
 * The work of one page API, shared by its executor (web-extension container) and its interceptor
 * (webpro container); tag names the caller in the log.
 */
public interface IExecutorInterceptor {

    void execute(IJsApiFragmentInterface fragment, JsApiObject params, IJsApiCallback callback, String tag);

    void execute(IJsApiFragment fragment, com.heytap.webpro.jsapi.JsApiObject params,
                 com.heytap.webpro.jsapi.IJsApiCallback callback, String tag);

    /** Same as the webpro execute; named for the interceptor chain. */
    default void intercept(IJsApiFragment fragment, com.heytap.webpro.jsapi.JsApiObject params,
                           com.heytap.webpro.jsapi.IJsApiCallback callback, String tag) {
        execute(fragment, params, callback, tag);
    }
}
