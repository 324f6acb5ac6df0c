/*
 * Handles the CancelAccount JavaScript call from a web page by branching on the request's "type"
 * field. For exitAccount it needs a stored account token and then calls clearAccountCacheAndNotify
 * with the activity and the page's trace id. For endExitAccount it sends a local broadcast whose
 * action string comes from AcOpenCoreConstant. Any other type does nothing, and only the
 * missing-token case replies through the callback.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.content.Intent;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.util.AccountLogUtil;

import org.json.JSONObject;

@JsApi(method = "CancelAccount", product = "account")
@Keep
public class AcOpenCancelAccountExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CancelAccountExecutor";


    private static final String TYPE_EXIT_ACCOUNT = "exitAccount";

    public static final String TYPE_END_EXIT_ACCOUNT = "endExitAccount";

    @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            AcOpenCoreSourceInfo sourceInfo = AcOpenExecutorHelper.getSourceInfo(iJsApiFragmentInterface);
            JSONObject jsonObject = jsApiObject.asObject();
            // optString returns an empty string when "type" is absent, and that matches neither
            // constant, so the call falls through with no action and no reply.
            String type = jsonObject.optString("type");
            AcLogUtil.i(TAG, "type=" + type + ",traceId" + sourceInfo.getAppTraceId(), true);
            if (TYPE_EXIT_ACCOUNT.equalsIgnoreCase(type)) {
                AcLogUtil.i(TAG, "handleJsApi exitAccount ,traceId" + sourceInfo.getAppTraceId(), true);
                AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(iJsApiFragmentInterface.getActivity()).getAcOpenAccountToken();
                // No stored token means there is no signed-in session to exit, so the page gets a
                // failure instead of a cache clear.
                if (acOpenAccountToken == null) {
                    invokeFailed(iJsApiCallback);
                    return;
                }
                AcOpenCoreAccountHelper.getInstance().clearAccountCacheAndNotify(iJsApiFragmentInterface.getActivity(), sourceInfo.getAppTraceId());
            } else if (TYPE_END_EXIT_ACCOUNT.equalsIgnoreCase(type)) {
                // LocalBroadcastManager delivers only to receivers registered with it in this app
                // process, and the action is read from AcOpenCoreConstant.getXorValue().
                LocalBroadcastManager.getInstance(iJsApiFragmentInterface.getActivity()).sendBroadcast(new Intent(AcOpenCoreConstant.getXorValue()));
            }
        } catch (Exception e) {
            // Exceptions, such as a null activity or a malformed request object, are only logged,
            // and no callback is sent on this path.
            AccountLogUtil.error(TAG, e.getMessage());
        }

    }
}
