/*
 * Handles the page's opLoginAndAuth call under the accountExternalSdk product. handleJsApi checks
 * the host activity and whether the wrapper reports this login as available. It reads the trace ID
 * from the intent, then starts the login. The wrapper delivers a response whose data is a JSON
 * string. handlerLoginResult parses that string into a JSONObject for a success answer, or reports
 * a failure message. Unlike the GG flow, there is no preparation step before the start.
 */
package com.oplus.accountsdk.open.core.third.executor;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.third.wrapper.AcOpenOpLoginWrapper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "opLoginAndAuth", product = "accountExternalSdk")
@Keep
public class AcOpenOpLoginExecutor extends BaseJsApiExecutor {
    /**
     * One wrapper per executor instance, used both for the availability check and to start the
     * login.
     */
    private final AcOpenOpLoginWrapper mAcOpenOpLoginWrapper = new AcOpenOpLoginWrapper();
    private static final String TAG = "AcOpenOpLoginExecutor";

    /**
     * Answers the page once per response. Success needs a non-null response that reports success
     * and carries non-null data. Every other case becomes a failure message.
     */
    private void handlerLoginResult(Activity activity, IJsApiCallback iJsApiCallback, String traceId,
                                    long startAuthTime, AcSdkNetResponse<String, Object> response) {

        if (response != null) {
            // Covers two failure cases together: an unsuccessful response, and a successful one
            // with null data. Only the error message text is reported, without a code.
            if (response.isSuccess() && response.getData() != null) {
                try {
                    AcLogUtil.i(TAG, "op auth status is succeed");
                    // The data must be the text of a JSON object, for example {"token":"x"}.
                    // Anything else, such as a bare token string, throws JSONException and is
                    // reported as a failure.
                    JSONObject resultObject = new JSONObject(response.getData());
                    invokeSuccess(iJsApiCallback, resultObject);
                } catch (JSONException e) {
                    String msg = "JSONException error";
                    AcLogUtil.e(TAG, msg + " = " + e.getMessage());
                    invokeFailed(iJsApiCallback, msg);
                }
            } else {
                String msg = "op auth error = " + response.getErrorMessage();
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
            }

        } else {
            String msg = "op auth resource is null";
            AcLogUtil.e(TAG, msg);
            invokeFailed(iJsApiCallback, msg);
        }
    }

    @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            FragmentActivity fragmentActivity = iJsApiFragmentInterface.getActivity();
            // Without an activity and its application context, the page gets a failure and no
            // login is started.
            if (fragmentActivity == null || fragmentActivity.getApplicationContext() == null) {
                String msg = "activity or application is null";
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
                return;
            }
            // Stops before starting the login when the wrapper reports it as unavailable for this
            // activity.
            if (!mAcOpenOpLoginWrapper.isOpAvailable(fragmentActivity)) {
                String msg = "op auth not support";
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
                return;
            }
            String traceId = "";
            // The trace ID comes from the intent extra key_trace_id and is an empty string, never
            // null, when it is missing or empty.
            if (fragmentActivity.getIntent() != null) {
                traceId = fragmentActivity.getIntent().getStringExtra("key_trace_id");
                if (TextUtils.isEmpty(traceId)) {
                    traceId = "";
                }
            }
            AcLogUtil.i(TAG, "handleJsApi invoke traceId=" + traceId, true);

            final long startAuthTime = System.currentTimeMillis();
            final String finalTraceId = traceId;

            // The lambda captures the activity, callback, trace ID and start time. The page is
            // answered whenever the wrapper invokes it.
            mAcOpenOpLoginWrapper.startOpLogin(fragmentActivity,
                    response -> handlerLoginResult(fragmentActivity, iJsApiCallback, finalTraceId, startAuthTime, response));

        } catch (Throwable e) {
            // Catching Throwable means that errors raised while starting the login still reach the
            // page, as a fixed failure message.
            String msg = "handleJsApi failed! exception";
            AcLogUtil.e(TAG, msg + ":" + e.getMessage());
            invokeFailed(iJsApiCallback, msg);
        }
    }


}
