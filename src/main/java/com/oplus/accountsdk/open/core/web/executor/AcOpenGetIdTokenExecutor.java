/*
 * Answers getIdToken synchronously, returning the stored account's id token as {"idToken": token}.
 * A missing token record and an empty id token both fail with "user is not login", so the page
 * cannot tell these cases apart by the message.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "getIdToken", product = "account")
@Keep
public class AcOpenGetIdTokenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AcOpenGetIdTokenExecutor";

    private static final String KEY_ID_TOKEN = "idToken";

    @Override
    protected void handleJsApi(final IJsApiFragmentInterface iJsApiFragmentInterface,
                               JsApiObject jsApiObject,
                               final IJsApiCallback iJsApiCallback) {
        AcLogUtil.i(TAG, "getIdToken", true);
        // A null interface or activity fails before anything else, since the storage helper is
        // obtained from the activity.
        if (iJsApiFragmentInterface == null || iJsApiFragmentInterface.getActivity() == null) {
            invokeFailed(iJsApiCallback, "activity is null");
            return;
        }

        try {
            AcOpenCoreSourceInfo sourceInfo = AcOpenExecutorHelper.getSourceInfo(iJsApiFragmentInterface);
            AcLogUtil.i(TAG, "getIdToken invoke traceId=" + sourceInfo.getAppTraceId(), true);

            AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(iJsApiFragmentInterface.getActivity()).getAcOpenAccountToken();
            if (acOpenAccountToken == null) {
                invokeFailed(iJsApiCallback, "user is not login");
                return;
            }

            String idToken = acOpenAccountToken.getIdToken();
            // A token record can exist without an id token, and that case is treated the same as
            // being signed out.
            if (TextUtils.isEmpty(idToken)) {
                invokeFailed(iJsApiCallback, "user is not login");
                return;
            }

            JSONObject resultObject = new JSONObject();
            resultObject.put(KEY_ID_TOKEN, idToken);

            invokeSuccess(iJsApiCallback, resultObject);
        } catch (Exception e) {
            // Errors, including a JSONException from put, are sent back with their message
            // prefixed by "error: ".
            AcLogUtil.e(TAG, "getIdToken error: " + e.getMessage());
            invokeFailed(iJsApiCallback, "error: " + e.getMessage());
        }
    }
}
