/*
 * Answers getEnvInfo by building an environment-info string on a pool thread and returning it as
 * {"envInfo": info}. The device id comes from the stored account token and falls back to the open
 * id stored for the host package. That id is passed, along with a key, a secret and
 * AcOpenCoreConstant.DEFAULT_XOR_VALUE, to AcEnvUtil.getEnvInfo. Each path inside the task ends in
 * exactly one success or failure callback.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcEnvUtil;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "getEnvInfo", product = "account")
@Keep
public class AcOpenGetEnvInfoExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AcOpenGetEnvInfoExecutor";

    private static final String KEY_ENV_INFO = "envInfo";

    @Override
    protected void handleJsApi(final IJsApiFragmentInterface iJsApiFragmentInterface,
                               JsApiObject jsApiObject,
                               final IJsApiCallback iJsApiCallback) {
        AcLogUtil.i(TAG, "getEnvInfo", true);
        // Checked before queuing, so a page with no activity fails at once on the calling thread.
        if (iJsApiFragmentInterface == null || iJsApiFragmentInterface.getActivity() == null) {
            invokeFailed(iJsApiCallback, "activity is null");
            return;
        }

        // The storage reads and the env-info build run on a pool thread, so the callback is
        // invoked from that thread, not the caller's.
        AcThreadPoolUtils.getInstance().execute(() -> {
            try {
                Context activity = iJsApiFragmentInterface.getActivity();
                // Checked again inside the task, because the activity can be gone by the time the
                // pool runs it.
                if (activity == null || activity.getApplicationContext() == null) {
                    invokeFailed(iJsApiCallback, "activity or context is null");
                    return;
                }
                Context applicationContext = activity.getApplicationContext();

                AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(applicationContext).getAcOpenAccountToken();
                // Starts empty, so a missing token still reaches the open-id fallback below.
                String deviceId = "";
                if (acOpenAccountToken != null) {
                    deviceId = acOpenAccountToken.getDeviceId();
                }

                // Covers both a missing token and a token whose device id is null or empty; for
                // example, a token with deviceId "" falls back to getOpenId(packageName).
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = AcOpenStorageHelper.getInstance(applicationContext).getOpenId(applicationContext.getPackageName());
                }

                String key = "APP_ID_PLACEHOLDER";
                String secret = "APP_SECRET_PLACEHOLDER";
                // The open-id fallback can still be null, so null is replaced with an empty string
                // before the call.
                String info = AcEnvUtil.getEnvInfo(applicationContext, key, deviceId != null ? deviceId : "", AcOpenCoreConstant.DEFAULT_XOR_VALUE, secret);
                // An empty result is reported as the failure "envInfo is empty" rather than sent
                // back as an empty value.
                if (TextUtils.isEmpty(info)) {
                    invokeFailed(iJsApiCallback, "envInfo is empty");
                    return;
                }
                JSONObject resultObject = new JSONObject();
                resultObject.put(KEY_ENV_INFO, info);
                invokeSuccess(iJsApiCallback, resultObject);
            } catch (Exception e) {
                AcLogUtil.e(TAG, "getEnvInfo error: " + e.getMessage());
                invokeFailed(iJsApiCallback, "error: " + e.getMessage());
            }
        });
    }
}
