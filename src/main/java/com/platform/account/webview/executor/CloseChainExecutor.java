/*
 * Handles the page's closeChain call for the vip product. It reads the optional reportImmediately
 * flag, which defaults to false when absent, ends the current log chain in LogReportManager with
 * that flag, and always reports success to the page.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.logreport.LogReportManager;
import com.platform.account.webview.util.AccountLogUtil;

@Keep
@JsApi(method = "closeChain", product = "vip")
public class CloseChainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CloseChainExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callBackCtx) {
        AccountLogUtil.info(TAG, "close chain");
        boolean reportImmediately = jsApiObject.getBoolean("reportImmediately", false);
        LogReportManager.getInstance().closeChain(reportImmediately);
        invokeSuccess(callBackCtx);
    }
}
