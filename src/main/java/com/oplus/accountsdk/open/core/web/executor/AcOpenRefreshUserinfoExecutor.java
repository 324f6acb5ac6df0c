/*
 * Handles the web page's refreshUserinfo call by fetching the account profile from the server and
 * storing it locally. After checking for an activity and a stored login state, it requests the
 * profile on a background thread. It converts the response into an AcOpenAccountInfo, stamps and
 * saves it, syncs it through AcOpenTransferBeanUtil and caches a hash of the response data.
 * Success is posted to the main thread, while failures are reported from the background thread.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.app.Activity;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.core.apis.AcOpenAccountInfoNetApi;
import com.oplus.accountsdk.open.core.cache.AcOpenCoreShareUtil;
import com.oplus.accountsdk.open.core.net.bean.AcOpenAccountInfoResponse;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.oplus.accountsdk.open.core.utils.AcOpenTransferBeanUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(method = "refreshUserinfo",product = "account")
@Keep
public class AcOpenRefreshUserinfoExecutor extends BaseJsApiExecutor {
    private static final String TAG = "AcOpenRefreshUserinfoExecutor";

    @Override
    protected void handleJsApi(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        AcOpenCoreSourceInfo traceInfo = AcOpenExecutorHelper.getSourceInfo(fragment);
        final Activity activity = fragment.getActivity();
        if (activity == null || activity.getApplicationContext() == null) {
            AcLogUtil.e(TAG, "activity or application is null");
            invokeFailed(callback);
            return;
        }

        // Fails before any network request when no login state is stored.
        if (!AcOpenStorageHelper.getInstance(fragment.getActivity()).hasLoginState()) {
            AcLogUtil.e(TAG, "no login");
            invokeFailed(callback);
            return;
        }

        AcThreadPoolUtils.getInstance().executeInBackground(() -> {
            AcSdkNetResponse<AcOpenAccountInfoResponse, Object> response = AcOpenAccountInfoNetApi.requestAccountInfo(activity, "h5", traceInfo);
            AcLogUtil.i(TAG, "response " + response.isSuccess() + "_" + response.getErrorMessage(), true);

            // If the page's activity is closing by the time the response arrives, the call fails
            // and the fetched profile is discarded without being saved.
            if (activity.isFinishing() || activity.isDestroyed()) {
                invokeFailed(callback);
                return;
            }

            if (response.isSuccess()) {
                AcLogUtil.i(TAG, "transferBean ");
                AcOpenAccountInfo accountInfo = AcOpenTransferBeanUtil.toAccountInfo(response.getData());
                // The stamp holds the time this profile was received from the server.
                accountInfo.setLastRequestTimestamp(System.currentTimeMillis());
                AcOpenStorageHelper.getInstance(activity).saveAcOpenAccountInfo(accountInfo);

                AcOpenTransferBeanUtil.syncAccountInfo(accountInfo);

                // Stores the hash code of the response data, as a string, under
                // KEY_ACCOUNT_INFO_HASH.
                AcOpenCoreShareUtil.saveStringCache(activity, String.valueOf(response.getData().hashCode()), AcBaseConstants.AcSettingConstants.KEY_ACCOUNT_INFO_HASH);
                AcLogUtil.i(TAG, "saveStringCache info hash");

                // Success is delivered on the main thread, while the failure branches invoke the
                // callback directly from the background thread.
                AcThreadPoolUtils.getInstance().executeOnMainThread(() -> invokeSuccess(callback));
                return;
            } else {
                invokeFailed(callback);
            }
        });
    }
}
