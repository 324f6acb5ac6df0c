/*
 * Passes the JS API call selected by the strings given to the base constructor on to a
 * PrintLogImpl executor, with the fragment, the request, the callback and this class's tag.
 */
package com.platform.account.webview.interceptor;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;
import com.platform.account.webview.executor.helper.PrintLogImpl;

public class PrintLogInterceptor extends BaseJsApiInterceptor {
    /**
     * A single executor instance serves every call this interceptor receives.
     */
    private final IExecutorInterceptor executor = new PrintLogImpl();
    private static final String TAG = "PrintLogInterceptor";

    public PrintLogInterceptor() {
        super("vip", "printLog");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback callback) {
        executor.execute(fragment, jsApiObject, callback, TAG);
        // Fixed result, since no path here returns false.
        return true;
    }
}
