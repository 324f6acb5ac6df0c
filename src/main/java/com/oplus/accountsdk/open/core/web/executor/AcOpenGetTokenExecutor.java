/*
 * Answers getToken with the stored access token, ssoid, account name and country. When the storage
 * helper reports needConvert(), it first runs a blocking synchronizeToken request on a pool thread
 * and reads storage only after that request succeeds. Otherwise it reads storage at once on the
 * calling thread. doGetTokenAndCallback is the one place that reads the stored values and replies,
 * so both paths return the same reply shape.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.app.Activity;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.core.net.service.AcOpenAccountApiService;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenCoreNetworkUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.Map;

import org.json.JSONObject;

@JsApi(method = "getToken", product = "vip")
@Keep
public class AcOpenGetTokenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AcOpenGetTokenExecutor";

    public static final String SSOID_KEY = "ssoid";
    public static final String ACCOUNT_NAME_KEY = "accountName";
    public static final String COUNTRY_KEY = "country";

    /**
     * A missing token fails the call, while missing account info only blanks the name and country.
     * For example, with a token but no stored info, the reply holds token and ssoid from the token
     * record, with accountName "" and country "".
     */
    private void doGetTokenAndCallback(AcOpenStorageHelper storageHelper, IJsApiCallback iJsApiCallback) {
        AcOpenAccountToken acOpenAccountToken = storageHelper.getAcOpenAccountToken();
        AcOpenAccountInfo acOpenAccountInfo = storageHelper.getAcOpenAccountInfo();
        if (acOpenAccountToken == null) {
            invokeFailed(iJsApiCallback);
            return;
        }
        // The four entries become the reply through new JSONObject(map).
        Map<String, Object> map = new ArrayMap<>();
        map.put("token", acOpenAccountToken.getAccessToken());
        map.put(SSOID_KEY, acOpenAccountToken.getSsoid());
        map.put(ACCOUNT_NAME_KEY, acOpenAccountInfo != null ? acOpenAccountInfo.getAccountName() : "");
        map.put(COUNTRY_KEY, acOpenAccountInfo != null ? acOpenAccountInfo.getCountry() : "");
        invokeSuccess(iJsApiCallback, new JSONObject(map));
    }

    /**
     * Blocks until the synchronizeToken response arrives, which is why handleJsApi calls it only
     * from a pool thread. It returns the raw response and does not touch storage itself.
     */
    private AcSdkNetResponse<String, Object> triggerConvertOnly(Activity activity) {
        AcOpenAccountApiService acNetRequestService = AcOpenCoreNetworkUtil.getInstance(activity)
                .getAcNetRequestService(AcOpenAccountApiService.class);
        AcSdkNetResponse<String, Object> synchronizeTokenResponse = AcOpenCoreNetworkUtil.getInstance(activity)
                .retrofitCallSync(acNetRequestService.synchronizeToken());
        return synchronizeTokenResponse;
    }

    @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {

        Activity activity = iJsApiFragmentInterface.getActivity();
        if (activity == null) {
            AcLogUtil.e(TAG, "getToken activity is null");
            invokeFailed(iJsApiCallback);
            return;
        }
        AcOpenCoreSourceInfo sourceInfo = AcOpenExecutorHelper.getSourceInfo(iJsApiFragmentInterface);
        AcOpenStorageHelper storageHelper = AcOpenStorageHelper.getInstance(activity);
        AcLogUtil.i(TAG, "getToken handleJsApi invoke traceId=" + sourceInfo.getAppTraceId(), true);
        // When no conversion is pending, the stored values are returned right away on the calling
        // thread.
        if (!storageHelper.needConvert()) {
            doGetTokenAndCallback(storageHelper, iJsApiCallback);
        } else {
             AcThreadPoolUtils.getInstance().execute(() -> {
                 AcSdkNetResponse<String, Object> response = triggerConvertOnly(activity);
                    // A failed sync forwards the response code to the page with the message
                    // "getToken convert fail" and does not fall back to the stored token.
                    if (!response.isSuccess()) {
                        AcLogUtil.i(TAG, "getToken convert fail_" + response.getErrorMessage());
                        invokeFailed(iJsApiCallback, response.getCode(), "getToken convert fail");
                    } else {
                        // Storage is read only after the sync reports success.
                        doGetTokenAndCallback(storageHelper, iJsApiCallback);
                    }
            });
        }
    }
}
