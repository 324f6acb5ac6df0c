/*
 * Handles the page's openCandidate call for the common product by handing the fragment, arguments
 * and callback to a CommonOpenImpl together with this class's log tag. The executor sends no
 * result itself, so answering the page is left to the delegate.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.executor.helper.CommonOpenImpl;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;

/**
 * H5 common open.
 */
@Keep
@JsApi(method = "openCandidate", product = "common")
public class CommonOpenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CommonOpenExecutor";

    private final IExecutorInterceptor mImpl;

    public CommonOpenExecutor() {
        // One delegate per executor instance, fixed at construction.
        mImpl = new CommonOpenImpl();
    }

    @Override
    protected void handleJsApi(final IJsApiFragment fragment, final JsApiObject jsApiObject,
                               IJsApiCallback callBackCtx) {
        mImpl.intercept(fragment, jsApiObject, callBackCtx, TAG);
    }
}
