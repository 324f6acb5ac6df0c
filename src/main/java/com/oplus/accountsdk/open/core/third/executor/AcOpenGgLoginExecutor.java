/*
 * Handles the page's ggLoginAndAuth call under the accountExternalSdk product. handleJsApi checks
 * the host activity and asks the wrapper whether this login is available. It then calls
 * prepareGgLogin and startGgLogin in that order. The start callback hands the response to
 * handlerLoginResult, which answers the page once with either the AuthorizedBean as JSON or a
 * failure message. Any Throwable raised while setting this up is caught and reported to the page
 * as a failure.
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
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.third.wrapper.AcOpenGgLoginWrapper;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "ggLoginAndAuth", product = "accountExternalSdk")
@Keep
public class AcOpenGgLoginExecutor extends BaseJsApiExecutor {
    /**
     * One wrapper per executor instance. Every call on this executor uses it for the availability
     * check, the preparation step and the login itself.
     */
    private final AcOpenGgLoginWrapper mAcOpenGgLoginWrapper = new AcOpenGgLoginWrapper();
    private static final String TAG = "AcOpenGgLoginExecutor";

    /**
     * Answers the page with exactly one result. Success carries the AuthorizedBean as JSON.
     * Failure carries a message saying which check failed: a null response, an unsuccessful
     * response with its code and message, a missing bean or access token, or a JSON conversion
     * error.
     */
    private void handlerLoginResult(Activity activity, IJsApiCallback iJsApiCallback, String traceId,
                                    long startAuthTime, AcSdkNetResponse<AuthorizedBean, Object> response) {
        if (response != null) {
            if (response.isSuccess()) {
                AuthorizedBean authorizedBean = response.getData();
                // A response marked successful still counts as a failure when the bean or its
                // access token is null.
                if (authorizedBean != null && authorizedBean.getAccessToken() != null) {
                    try {
                        AcLogUtil.i(TAG, " gg auth status is succeed");
                        // The bean is turned into a JSON string by AcJsonUtils and parsed back
                        // into a JSONObject so it can be passed to invokeSuccess. If parsing
                        // fails, the page gets a failure instead.
                        JSONObject resultObject = new JSONObject(AcJsonUtils.toJson(authorizedBean));
                        invokeSuccess(iJsApiCallback, resultObject);
                    } catch (JSONException e) {
                        String msg = "JSONException error";
                        AcLogUtil.e(TAG, msg + " = " + e.getMessage());
                        invokeFailed(iJsApiCallback, msg);
                    }
                } else {
                    String msg = "gg auth thirdPartyBean or authorizedBean is null";
                    AcLogUtil.e(TAG, msg);
                    invokeFailed(iJsApiCallback, msg);
                }

            } else {
                String msg = "gg auth error code = " + response.getCode() + "  msg = " + response.getErrorMessage();
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
            }

        } else {
            String msg = "gg auth resource is null";
            AcLogUtil.e(TAG, msg);
            invokeFailed(iJsApiCallback, msg);
        }
    }

    @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            FragmentActivity fragmentActivity = iJsApiFragmentInterface.getActivity();
            // Both the activity and its application context must exist. Otherwise the page gets a
            // failure and no login is started.
            if (fragmentActivity == null || fragmentActivity.getApplicationContext() == null) {
                String msg = "activity or application is null";
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
                return;
            }
            // Stops before any login step when the wrapper reports this login as unavailable for
            // the activity.
            if (!mAcOpenGgLoginWrapper.isGgAvailable(fragmentActivity)) {
                String msg = "gg auth not support";
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
                return;
            }
            String traceId = "";
            // The trace ID comes from the intent extra key_trace_id. A missing intent, a missing
            // extra or an empty value all leave it as an empty string, never null.
            if (fragmentActivity.getIntent() != null) {
                traceId = fragmentActivity.getIntent().getStringExtra("key_trace_id");
                if (TextUtils.isEmpty(traceId)) {
                    traceId = "";
                }
            }
            AcLogUtil.i(TAG, "handleJsApi invoke traceId=" + traceId, true);

            // The start time and trace ID are captured as final locals so the login lambda can
            // pass them on to handlerLoginResult.
            final long startAuthTime = System.currentTimeMillis();
            final String finalTraceId = traceId;

            // Preparation is started first with a callback that ignores its response. The page
            // hears about the login only through the startGgLogin callback below.
            mAcOpenGgLoginWrapper.prepareGgLogin(fragmentActivity, response -> {
            });
            // The page is answered whenever the wrapper invokes this lambda, not when handleJsApi
            // returns.
            mAcOpenGgLoginWrapper.startGgLogin(fragmentActivity,
                    response -> handlerLoginResult(fragmentActivity, iJsApiCallback, finalTraceId, startAuthTime, response));

        } catch (Throwable e) {
            // Catching Throwable means that errors as well as exceptions thrown during setup still
            // reach the page, as a fixed failure message.
            String msg = "handleJsApi failed! exception";
            AcLogUtil.e(TAG, msg + ":" + e.getMessage());
            invokeFailed(iJsApiCallback, msg);
        }
    }


}
