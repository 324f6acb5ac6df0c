/*
 * Bridges the JavaScript call openCandidate (product common) to a shared helper. The executor
 * receives each call in handleJsApi and passes the fragment, parameters and callback straight to a
 * CommonOpenImpl instance without reading or checking anything itself.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.executor.helper.CommonOpenImpl;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;

@JsApi(method = "openCandidate", product = "common")
@Keep
public class CommonOpenCandidateExecutor extends BaseJsApiExecutor {
    private final static String TAG = "CommonOpenCandidateExecutor";
    /**
     * One helper is created per executor instance and reused for every call; the executor holds no
     * other state.
     */
    private final IExecutorInterceptor mImpl = new CommonOpenImpl();


    @Override
    protected void handleJsApi(IJsApiFragmentInterface obj, JsApiObject params, IJsApiCallback callback) {
        // TAG is passed so the helper gets this executor's name along with the call.
        mImpl.execute(obj, params, callback, TAG);
    }
}
