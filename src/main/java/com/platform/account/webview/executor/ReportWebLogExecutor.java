/*
 * Forwards a log line from a web page to the host's web log callback. handleJsApi reads log and
 * the two timestamps, and fails the call only when log is empty. It then looks up the InitConfig
 * for the fragment's business module and, if that config supplies an IWebLogCallback, hands it the
 * log tagged with the activity's trace id. Every other path reports success.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.api.AppContext;
import com.platform.account.webview.api.IWebLogCallback;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.fragment.IModule;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.TraceIdManager;

@JsApi(method = "reportWebLog", product = "vip")
@Keep
public class ReportWebLogExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ReportWebLogExecutor";

    @Override
    protected void handleJsApi(IJsApiFragmentInterface obj, JsApiObject params, IJsApiCallback callback) {
        String log = params.getString("log", "");
        long startTimeMillis = params.getLong("startMillis", 0);
        long endTimeMillis = params.getLong("endMillis", 0);
        // A missing timestamp is only logged; the zero value still passes through to addWebLog.
        if (startTimeMillis == 0 || endTimeMillis == 0) {
            AccountLogUtil.log(TAG, "startTimeMillis or endTimeMillis is 0");
        }
        if (TextUtils.isEmpty(log)) {
            AccountLogUtil.log(TAG, "log is null or empty");
            invokeFailed(callback, "param is null or empty");
            return;
        }
        // Without an IModule there is no business module to find a config for, so the log is
        // dropped but the call still succeeds.
        if (!(obj instanceof IModule)) {
            AccountLogUtil.log(TAG, "fragment is not instance of IModule");
            invokeSuccess(callback);
            return;
        }
        InitConfig initConfig = AppContext.getConfig(((IModule) obj).getBusinessModule());
        // Stays null when no config is registered for the module, which skips the forward below.
        IWebLogCallback webLogCallback = null;
        if (initConfig != null) {
            webLogCallback = initConfig.getWebLogCallback();
        }
        if (webLogCallback != null) {
            String id = TraceIdManager.getTraceId(obj.getActivity());
            // The final true is passed as is; its meaning is set by the IWebLogCallback
            // implementation.
            webLogCallback.addWebLog(id, log, startTimeMillis, endTimeMillis, true);
        } else {
            AccountLogUtil.log(TAG, "webLogCallback is null");
        }
        invokeSuccess(callback);
    }
}
