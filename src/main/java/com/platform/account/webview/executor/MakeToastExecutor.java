/*
 * Routes the JavaScript call makeToast (product vip) to a MakeToastImpl helper. handleJsApi
 * forwards the fragment, parameters and callback unchanged, and this class never invokes the
 * callback itself.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;
import com.platform.account.webview.executor.helper.MakeToastImpl;

/**
 * 弹吐司
 */
@JsApi(method = "makeToast", product = "vip")
@Keep
public class MakeToastExecutor extends BaseJsApiExecutor {

    private static final String TAG = "MakeToastExecutor";

    /**
     * Created once per executor and reused for every call it handles.
     */
    private final IExecutorInterceptor mImpl = new MakeToastImpl();

    @Override
    protected void handleJsApi(IJsApiFragmentInterface obj, JsApiObject params, IJsApiCallback callback) {
        // TAG is passed so the helper gets this executor's name.
        mImpl.execute(obj, params, callback, TAG);
    }
}
