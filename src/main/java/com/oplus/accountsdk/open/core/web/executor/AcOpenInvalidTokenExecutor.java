/*
 * Handles the web page's invalidToken call by logging the signed-in account out on the server.
 * handleJsApi checks that an application context is reachable, then runs logout on a background
 * thread. logout reads the stored account token and sends its secondary token to the logout API.
 * Only when the server accepts does it clear the cached account and notify listeners. The page
 * gets a plain success or failure through the callback.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.core.apis.AcOpenLogoutNetApi;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

@JsApi(product = "accountExternalSdk", method = "invalidToken")
@Keep
public class AcOpenInvalidTokenExecutor extends BaseJsApiExecutor {
    private static final String TAG = "invalidToken";

    /**
     * Waits for the logout request to return, so it is only called from the background task in
     * handleJsApi. It returns the server's response on success and otherwise an error response
     * built here.
     */
    private AcSdkNetResponse<String,Object> logout(Context context, AcOpenCoreSourceInfo traceInfo){
        AcOpenAccountToken accountToken = AcOpenStorageHelper.getInstance(context).getAcOpenAccountToken();

        // With no stored token nothing is sent to the server, and the caller gets an
        // ERROR_NOT_AUTH error instead.
        if (null == accountToken){
            return AcSdkNetResponse.createError(ResponseEnum.ERROR_NOT_AUTH.getCode(), "getAcOpenAccountToken is null", "");
        }

        AcSdkNetResponse<String, Object> response = AcOpenLogoutNetApi.logout(context, accountToken.getSecondaryToken(), traceInfo);
        if(response.isSuccess()){
            // Local account data is cleared only after the server confirms the logout, so a failed
            // request leaves the account cached on the device.
            AcOpenCoreAccountHelper.getInstance().clearAccountCacheAndNotify(context, traceInfo.getAppTraceId());
            // 退出登录成功
            AcLogUtil.e(TAG, TAG);
            return response;
        }else {
            // Copies the code and messages into a new error response, replacing a null net message
            // with an empty string.
            return AcSdkNetResponse.createError(response.getCode(),
                    response.getErrorMessage(),
                    null != response.getNetMessage() ? response.getNetMessage() : "");
        }
    }

    @Override
    protected void handleJsApi(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        AcOpenCoreSourceInfo traceInfo = AcOpenExecutorHelper.getSourceInfo(fragment);
        final Activity activity = fragment.getActivity();
        if (activity == null || activity.getApplicationContext() == null) {
            AcLogUtil.e(TAG, "activity or application is null");
            invokeFailed(callback);
            return;
        }

        AcLogUtil.i(TAG, "handleJsApi invoke traceId=" + traceInfo.getAppTraceId(), true);
        AcThreadPoolUtils.getInstance().executeInBackground(() -> {
            AcSdkNetResponse<String, Object> response = logout(activity.getApplicationContext(), traceInfo);
            // Only the success flag is used; the error code and message from logout are not passed
            // to the page.
            if(response.isSuccess()){
                AcLogUtil.i(TAG, "isSuccess");
                invokeSuccess(callback);
            }else {
                // 网络错误其他错误
                invokeFailed(callback);
            }
        });
    }

}
