/*
 * Routes the JS API call named by the pair given to the base constructor to a MakeToastImpl
 * executor, along with the fragment, the request object, the callback and this class's tag.
 */
package com.platform.account.webview.interceptor;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;
import com.platform.account.webview.executor.helper.MakeToastImpl;

public class MakeToastInterceptor extends BaseJsApiInterceptor {
    /**
     * Built once per interceptor and shared by every call it handles.
     */
    private final IExecutorInterceptor executor = new MakeToastImpl();
    private static final String TAG = "MakeToastInterceptor";

    public MakeToastInterceptor() {
        super("vip", "makeToast");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback callback) {
        executor.execute(fragment, jsApiObject, callback, TAG);
        // Always true, so the executor's outcome never changes it.
        return true;
    }
}
