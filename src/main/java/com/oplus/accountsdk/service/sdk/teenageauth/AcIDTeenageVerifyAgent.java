/*
 * Starts a teenage verification for a caller and reports the outcome only through the supplied
 * callback. A worker thread looks up the upgrade-guide method by reflection and makes a blocking
 * server call that asks whether an upgrade is needed for the "child" scene. The UI thread then
 * picks one outcome: a no-network error, an upgrade guide followed by a need-upgrade result, or a
 * fallback. The fallback either launches the account app's verification or reports that it is not
 * supported.
 */
package com.oplus.accountsdk.service.sdk.teenageauth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.net.AcBaseNetManager;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.base.sdk.teenageauth.AcITeenageVerifyAgent;
import com.oplus.accountsdk.base.sdk.teenageauth.AcTeenagerVerifyResult;
import com.oplus.accountsdk.service.account.net.beans.AcCheckUpgradeRequest;
import com.oplus.accountsdk.service.account.net.beans.AcCheckUpgradeResponse;
import com.oplus.accountsdk.service.account.net.service.AcCheckUpgradeApiService;
import com.oplus.accountsdk.service.common.constants.AcConstants;
import com.oplus.accountsdk.service.common.net.AcIdSdkNetManager;
import com.oplus.accountsdk.service.common.util.AcApkUtils;
import com.oplus.accountsdk.service.sdk.AcCheckUpgradeUtil;
import com.oplus.accountsdk.service.sdk.teenageauth.utils.AcIDTeenageVerifyUtil;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Keep
public class AcIDTeenageVerifyAgent implements AcITeenageVerifyAgent {
    private static final String TAG = "AcTeenVerifyAgent";

    /**
     * Carries only the enum's code and remark with a null result, for the outcomes this class
     * decides itself rather than the account app.
     */
    private AcApiResponse<AcTeenagerVerifyResult> getCallBackResponse(ResponseEnum responseEnum) {
        return new AcApiResponse<>(responseEnum.getCode(), responseEnum.getRemark(), null);
    }

    /**
     * Fallback path that starts verification only when the account app both resolves the intent
     * and passes the version check; either check failing yields TEENATE_APP_VERSION_NOT_SUPPORT.
     */
    private void startAccountOrCallbackNotSupport(Context context, String appId, String sceneId, @NonNull AcCallback<AcApiResponse<AcTeenagerVerifyResult>> callback, Context applicationContext) {
        String accountServicePackage = AcApkUtils.getAccountPackageName(applicationContext);
        Intent accountIntent = new Intent(AcConstants.AcVerifyConstants.xorEncodedKeyTwo);
        // Setting the package makes the intent resolve only within the account app rather than any
        // app declaring the same action.
        accountIntent.setPackage(accountServicePackage);
        if (AcIDTeenageVerifyUtil.isIntentAvailable(applicationContext, accountIntent)
                && AcIDTeenageVerifyUtil.isAppVersionSupported(applicationContext, accountServicePackage)) {
            AcLogUtil.i(TAG, "startTeenageVerifyForResult apk");
            AcIDTeenageVerifyUtil.startTeenageVerify(accountIntent, context, sceneId, appId, callback);
            // Returning here keeps the not-supported result from also being sent after
            // verification starts.
            return;
        }
        callback.call(getCallBackResponse(ResponseEnum.TEENATE_APP_VERSION_NOT_SUPPORT));
        AcLogUtil.e(TAG, "not supprot teenage verify");
    }

    @Override
    public void startTeenageVerifyForResult(Context context, String appId, String sceneId, @NonNull AcCallback<AcApiResponse<AcTeenagerVerifyResult>> callback) {
        AcLogUtil.i(TAG, "startOperateVerify");
        // The application context serves package queries and the network manager, while the
        // caller's context is still the one used to start screens.
        Context applicationContext = context.getApplicationContext();
        // Check for an upgrade off the caller's thread, then continue on the other executor
        AcThreadPoolUtils.getInstance().runOnWorkerThread(() -> {
            // Looked up before the network call; if it is null, the UI step ignores the server
            // response entirely and goes straight to the fallback.
            Method upgradeGuideMethod = AcCheckUpgradeUtil.findIntentUpgradeGuideMethod();
            AcBaseNetManager baseNetManager = AcIdSdkNetManager.getInstance(applicationContext);
            Map<String, String> headersMap = new HashMap<>();
            headersMap.put(AcBaseConstants.AcBaseHeaderConstants.HEADER_APP_ID, "");
            headersMap.put(AcBaseConstants.AcBaseHeaderConstants.HEADER_MK, "");
            // This blocks the worker thread until the check finishes; a null result is treated
            // below the same way as a failed one.
            AcSdkNetResponse<AcCheckUpgradeResponse> sdkNetResponse = baseNetManager.retrofitCallSync(baseNetManager.getAcNetRequestService(AcCheckUpgradeApiService.class).checkUpgrade(headersMap, new AcCheckUpgradeRequest("child")));
            AcThreadPoolUtils.getInstance().runOnUiThread(() -> {
                // Checked first, so even a valid need-upgrade response cannot show the guide
                // without this method.
                if (upgradeGuideMethod == null) {
                    AcLogUtil.w(TAG, "startTeenageVerifyForResult, method is null, not get intent ui.");
                    startAccountOrCallbackNotSupport(context, appId, sceneId, callback, applicationContext);
                    return;
                }
                // This code is tested before the success check and ends the flow, so the account
                // app is not tried; for example, code -417006 produces DEVICE_NETWORK_NO_AVAILABLE
                // and nothing else.
                if (sdkNetResponse != null && sdkNetResponse.getCode() == -417006) {
                    callback.call(getCallBackResponse(ResponseEnum.DEVICE_NETWORK_NO_AVAILABLE));
                    AcLogUtil.e(TAG, "startTeenageVerifyForResult no network");
                } else if (sdkNetResponse == null || !sdkNetResponse.isSuccess() || sdkNetResponse.getData() == null) {
                    AcLogUtil.w(TAG, "startTeenageVerifyForResult, response error.");
                    startAccountOrCallbackNotSupport(context, appId, sceneId, callback, applicationContext);
                } else {
                    boolean isNeedUpgrade = sdkNetResponse.getData().isNeedUpgrade();
                    boolean isContainValidData = sdkNetResponse.getData().isContainValidData();
                    AcLogUtil.d(TAG, "startTeenageVerifyForResult, isNeedUpgrade = " + isNeedUpgrade + ", isContainValidData = " + isContainValidData);
                    // Both flags must be true; needUpgrade true with containValidData false still
                    // takes the fallback below.
                    if (isNeedUpgrade && isContainValidData) {
                        AcCheckUpgradeUtil.intentToUpgradeGuideActivity(upgradeGuideMethod, context, sdkNetResponse.getData());
                        // The need-upgrade result follows the guide launch, and the return skips
                        // verification for this call.
                        callback.call(getCallBackResponse(ResponseEnum.TEENATE_VERIFY_NEED_UPGRADE_GUIDE));
                        return;
                    }
                    startAccountOrCallbackNotSupport(context, appId, sceneId, callback, applicationContext);
                }
            });
        });
    }
}
