/*
 * Handles the web page's refreshToken call by asking the account helper to refresh the stored
 * account token on a background thread, tagged with the h5 source and the H5 network scene, and
 * reports success or failure through the callback.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.app.Activity;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.core.constants.AcOpenTraceConstant;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(product = "account", method = "refreshToken")
@Keep
public class AcOpenRefreshTokenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "RefreshTokenExecutor";

    @Override
    protected void handleJsApi(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback callback)  {
        // The try block only covers work done on the calling thread; an exception thrown later
        // inside the background task is not caught here.
        try {
            final AcOpenCoreSourceInfo traceInfo = AcOpenExecutorHelper.getSourceInfo(fragment);
            final Activity activity = fragment.getActivity();
            // Without an application context the refresh cannot run, so the call fails at once.
            if (activity == null || activity.getApplicationContext() == null) {
                AcLogUtil.e(TAG, "activity or application is null", traceInfo.getAppTraceId());
                invokeFailed(callback);
                return;
            }

            AcLogUtil.i(TAG, "handleJsApi invoke traceId=" + traceInfo.getAppTraceId(), true);
            AcThreadPoolUtils.getInstance().executeInBackground(() -> {
                AcSdkNetResponse<AcOpenAccountToken,Object> response = AcOpenCoreAccountHelper.getInstance().refreshAccountToken(activity.getApplicationContext(),"h5",traceInfo,AcOpenTraceConstant.RefreshTokenNetScene.H5.scene);
                // A null response is treated the same as an unsuccessful one.
                if (response != null && response.isSuccess()) {
                    AcLogUtil.i(TAG, "tokenRefresh success");
                    invokeSuccess(callback);
                    return;
                } else {
                    AcLogUtil.e(TAG, "tokenRefresh fail");
                }
                // Reached only after a failed or null response, because the success branch returns
                // first.
                invokeFailed(callback);
            });
        } catch (Throwable t) {
            AcLogUtil.e(TAG, "handleJsApi failed! exception:" + t.getMessage());
            // Unlike the other failure paths, this passes the exception message on to the page.
            invokeFailed(callback, t.getMessage());
        }
    }
}
