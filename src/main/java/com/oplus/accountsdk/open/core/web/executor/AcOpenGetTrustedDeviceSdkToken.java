/*
 * Answers getTrustedDeviceSdkToken by gathering a device-environment string through RiskProbe on a
 * pool thread and returning it as {"result": info}. The string is returned only when it is
 * non-empty and at most 1 MiB once encoded as UTF-8. Larger strings fail with the message "skip",
 * and an empty string or any thrown error gives a plain failure.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.oplus.omes.orp.envcheck.RiskProbe;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.util.AccountLogUtil;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

@JsApi(method = "getTrustedDeviceSdkToken", product = "account")
@Keep
public class AcOpenGetTrustedDeviceSdkToken extends BaseJsApiExecutor {

    private static final String TAG = "getTrustedDeviceSdkToken";

    @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        AccountLogUtil.info(TAG, "start init");
        // The source info is read on the calling thread before the task is queued, and the task
        // uses it only for the trace-id log line.
        AcOpenCoreSourceInfo sourceInfo = AcOpenExecutorHelper.getSourceInfo(iJsApiFragmentInterface);
        AcThreadPoolUtils.getInstance().execute(() -> {
            try {
                // The application is taken from the activity when the pool thread runs, not when
                // the call arrives.
                String info = RiskProbe.gatherInfoString(iJsApiFragmentInterface.getActivity().getApplication());
                if (!TextUtils.isEmpty(info)) {

                    AcLogUtil.i(TAG, "AcOpenGetTrustedDeviceSdkToken handleJsApi invoke traceId=" + sourceInfo.getAppTraceId(), true);

                    // The limit counts UTF-8 bytes, not characters. 1024 * 1024 = 1,048,576 bytes,
                    // so 600,000 three-byte characters (1,800,000 bytes) are rejected even though
                    // the string length is under that number.
                    byte[] bytes = info.getBytes(StandardCharsets.UTF_8);
                    final int length = bytes.length;
                    boolean isBigData = length > 1024L * 1024L;
                    if (isBigData) {
                        invokeFailed(iJsApiCallback, "skip");
                    } else {
                        AccountLogUtil.info(TAG, "sdk onSuccess back");
                        JSONObject resultObject = new JSONObject();
                        resultObject.put("result", info);
                        invokeSuccess(iJsApiCallback, resultObject);
                    }
                    // Returning here stops the non-empty branch from also reaching the failure
                    // call below.
                    return;
                }
                AccountLogUtil.info(TAG, "sdk onFail back");
                invokeFailed(iJsApiCallback);
            } catch (Throwable e) {
                AccountLogUtil.info(TAG, "sdk onFail back");
                invokeFailed(iJsApiCallback);
            }

        });
    }
}
