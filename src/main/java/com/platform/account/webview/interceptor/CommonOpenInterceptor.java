/*
 * Hands the JS API call identified by the two strings given to the base constructor to a
 * CommonOpenImpl executor, passing along the fragment, the request, the callback and this class's
 * tag.
 */
package com.platform.account.webview.interceptor;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;
import com.platform.account.webview.executor.helper.CommonOpenImpl;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;

public class CommonOpenInterceptor extends BaseJsApiInterceptor {
    /**
     * There is one executor per interceptor, and every call goes through this same object.
     */
    private final IExecutorInterceptor executor = new CommonOpenImpl();
    private static final String TAG = "CommonOpenInterceptor";

    public CommonOpenInterceptor() {
        super("common", "openCandidate");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback callback) {
        executor.execute(fragment, jsApiObject, callback, TAG);
        // Returned unconditionally, whatever the executor did.
        return true;
    }
}
