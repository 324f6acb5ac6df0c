/*
 * Answers the page's isOpLogin call under the accountExternalSdk product, synchronously and in one
 * step. After checking the host activity, it reads the trace ID only for logging, asks the
 * wrapper's isLogin, and returns a JSON object with that boolean. For example, a signed-out state
 * gives {"isOpLogin":false}.
 */
package com.oplus.accountsdk.open.core.third.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.third.wrapper.AcOpenOpLoginWrapper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "isOpLogin", product = "accountExternalSdk")
@Keep
public class AcOpenOpIsLoginExecutor extends BaseJsApiExecutor {
    private final AcOpenOpLoginWrapper mAcOpenOpLoginWrapper = new AcOpenOpLoginWrapper();
    /**
     * Response key; the page reads the boolean result from it.
     */
    private static final String JS_KEY_IS_OP_LOGIN = "isOpLogin";
    private static final String TAG = "AcOpenOpIsLoginExecutor";

     @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            FragmentActivity fragmentActivity = iJsApiFragmentInterface.getActivity();
            // Without an activity and its application context, the page gets a failure and no
            // login check runs.
            if (fragmentActivity == null || fragmentActivity.getApplicationContext() == null) {
                String msg = "activity or application is null";
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
                return;
            }
            String traceId = "";
            // The trace ID is read from the intent extra key_trace_id and is empty, never null,
            // when it is absent. Here it only feeds the log line below.
            if (fragmentActivity.getIntent() != null) {
                traceId = fragmentActivity.getIntent().getStringExtra("key_trace_id");
                if (TextUtils.isEmpty(traceId)) {
                    traceId = "";
                }
            }
            // Runs on the calling thread, and its result goes straight into the response.
            boolean isOpLogin = mAcOpenOpLoginWrapper.isLogin(fragmentActivity);
            AcLogUtil.i(TAG, "handleJsApi invoke traceId=" + traceId + "----isLogin=" + isOpLogin, true);

            JSONObject response = new JSONObject();
            response.put(JS_KEY_IS_OP_LOGIN, isOpLogin);
            invokeSuccess(iJsApiCallback, response);
        } catch (Throwable e) {
            // Any Throwable, including a JSONException from put, becomes a failure with a fixed
            // message.
            String msg = "handleJsApi failed! exception";
            AcLogUtil.e(TAG, msg + ":" + e.getMessage());
            invokeFailed(iJsApiCallback, msg);
        }
    }
}
