/*
 * Starts a general verification for an activity and returns its outcome through a
 * VerifySysCallBack whose results always carry the caller's business id. On a worker thread it
 * looks up the upgrade-guide method by reflection and makes a blocking upgrade check for the
 * "normal" scene, sending the caller's app id and key headers. On the UI thread it then chooses
 * the outcome. That is a no-network error, an upgrade guide with a need-upgrade result, or a
 * fallback. The fallback launches the account app's verification when its intent resolves and its
 * version is supported, and otherwise reports not-supported.
 */
package com.oplus.accountsdk.service.sdk.verifysystembasic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.net.AcBaseNetManager;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.base.sdk.verifysystembasic.AcIVerifyAgent;
import com.oplus.accountsdk.base.sdk.verifysystembasic.callback.VerifySysCallBack;
import com.oplus.accountsdk.base.sdk.verifysystembasic.data.AcVerifyResultData;
import com.oplus.accountsdk.base.sdk.verifysystembasic.data.VerifyParam;
import com.oplus.accountsdk.service.account.net.beans.AcCheckUpgradeRequest;
import com.oplus.accountsdk.service.account.net.beans.AcCheckUpgradeResponse;
import com.oplus.accountsdk.service.account.net.service.AcCheckUpgradeApiService;
import com.oplus.accountsdk.service.common.constants.AcConstants;
import com.oplus.accountsdk.service.common.net.AcIdSdkNetManager;
import com.oplus.accountsdk.service.common.util.AcApkUtils;
import com.oplus.accountsdk.service.sdk.AcCheckUpgradeUtil;
import com.oplus.accountsdk.service.sdk.verifysystembasic.utils.AcIDVerifyUtil;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Keep
public class AcIDVerifyAgent implements AcIVerifyAgent {
    private static final String TAG = "AcVerifyAgent";

    /**
     * Builds a result from the enum's code and remark and echoes the business id, so every outcome
     * this class reports matches the request's id.
     */
    private AcVerifyResultData getResultCode(ResponseEnum responseEnum, String businessId) {
        AcVerifyResultData acVerifyResultData = new AcVerifyResultData();
        acVerifyResultData.setCode(responseEnum.getCode());
        acVerifyResultData.setMsg(responseEnum.getRemark());
        acVerifyResultData.setBusinessId(businessId);
        return acVerifyResultData;
    }

    /**
     * Verification runs only if the account app resolves the intent and passes the version check;
     * otherwise the callback gets VERIFY_APP_VERSION_NOT_SUPPORT with the request's business id.
     */
    private void startAccountOrCallbackNotSupport(@NonNull Activity activity, @NonNull VerifyParam verifyParam, @NonNull VerifySysCallBack verifySysCallBack, Context applicationContext) {
        String accountServicePackage = AcApkUtils.getAccountPackageName(applicationContext);
        Intent accountServiceIntent = new Intent(AcConstants.AcVerifyConstants.xorEncodedKeyOne);
        // Limiting the intent to the account app's package stops another app that declares the
        // same action from resolving it.
        accountServiceIntent.setPackage(accountServicePackage);
        if (AcIDVerifyUtil.isIntentAvailable(applicationContext, accountServiceIntent)
                && AcIDVerifyUtil.isAppVersionSupported(applicationContext, accountServicePackage)) {
            AcLogUtil.i(TAG, "startAccountApk");
            AcIDVerifyUtil.startVerify(accountServiceIntent, activity, verifySysCallBack, verifyParam);
            // Without this return, a started verification would also be followed by a
            // not-supported result.
            return;
        }
        verifySysCallBack.callBack(getResultCode(ResponseEnum.VERIFY_APP_VERSION_NOT_SUPPORT, verifyParam.getBusinessId()));
        AcLogUtil.e(TAG, "not supprot verify");
    }

    @Override
    public void startVerifyForResult(@NonNull Activity activity, @NonNull VerifyParam verifyParam, @NonNull VerifySysCallBack verifySysCallBack) {
        AcLogUtil.i(TAG, "startOperateVerify");
        // The application context is used for package lookups and the network manager, while the
        // activity itself is what launches the guide or verification.
        Context applicationContext = activity.getApplicationContext();
        // Check for an upgrade off the caller's thread, then continue on the other executor
        AcThreadPoolUtils.getInstance().runOnWorkerThread(() -> {
            // Resolved before the request; if it is null, the server response is never examined
            // and the fallback runs.
            Method upgradeGuideMethod = AcCheckUpgradeUtil.findIntentUpgradeGuideMethod();
            AcBaseNetManager baseNetManager = AcIdSdkNetManager.getInstance(applicationContext);
            Map<String, String> headersMap = new HashMap<>();
            // Unlike a request with empty headers, this one forwards the caller's app id and key
            // from VerifyParam.
            headersMap.put(AcBaseConstants.AcBaseHeaderConstants.HEADER_APP_ID, verifyParam.getAppI());
            headersMap.put(AcBaseConstants.AcBaseHeaderConstants.HEADER_MK, verifyParam.getMk());
            // The call blocks this worker thread until the check returns; a null response is later
            // treated as an error.
            AcSdkNetResponse<AcCheckUpgradeResponse> sdkNetResponse = baseNetManager.retrofitCallSync(baseNetManager.getAcNetRequestService(AcCheckUpgradeApiService.class).checkUpgrade(headersMap, new AcCheckUpgradeRequest("normal")));
            AcThreadPoolUtils.getInstance().runOnUiThread(() -> {
                // This check comes before any response check, so a need-upgrade reply cannot open
                // the guide when the method is missing.
                if (upgradeGuideMethod == null) {
                    AcLogUtil.w(TAG, "startVerifyForResult, method is null, not get intent ui.");
                    startAccountOrCallbackNotSupport(activity, verifyParam, verifySysCallBack, applicationContext);
                    return;
                }
                // This code wins over every other branch and stops the flow without trying the
                // account app; for example, code -417006 yields DEVICE_NETWORK_NO_AVAILABLE with
                // the caller's business id.
                if (sdkNetResponse != null && sdkNetResponse.getCode() == -417006) {
                    verifySysCallBack.callBack(getResultCode(ResponseEnum.DEVICE_NETWORK_NO_AVAILABLE, verifyParam.getBusinessId()));
                    AcLogUtil.e(TAG, "startVerifyForResult no network");
                } else if (sdkNetResponse == null || !sdkNetResponse.isSuccess() || sdkNetResponse.getData() == null) {
                    AcLogUtil.w(TAG, "startVerifyForResult, response error.");
                    startAccountOrCallbackNotSupport(activity, verifyParam, verifySysCallBack, applicationContext);
                } else {
                    boolean isNeedUpgrade = sdkNetResponse.getData().isNeedUpgrade();
                    boolean isContainValidData = sdkNetResponse.getData().isContainValidData();
                    AcLogUtil.d(TAG, "startVerifyForResult, isNeedUpgrade = " + isNeedUpgrade + ", isContainValidData = " + isContainValidData);
                    // The guide opens only when both flags are true; for example, isNeedUpgrade
                    // true with isContainValidData false reaches the fallback.
                    if (isNeedUpgrade && isContainValidData) {
                        AcCheckUpgradeUtil.intentToUpgradeGuideActivity(upgradeGuideMethod, activity, sdkNetResponse.getData());
                        // The result is sent after the guide launch, and the return prevents
                        // verification from also starting.
                        verifySysCallBack.callBack(getResultCode(ResponseEnum.VERIFY_NEED_UPGRADE_GUIDE, verifyParam.getBusinessId()));
                        return;
                    }
                    // The reply says no upgrade is needed, so the flow goes to the account app or
                    // reports not-supported.
                    startAccountOrCallbackNotSupport(activity, verifyParam, verifySysCallBack, applicationContext);
                }
            });
        });
    }
}
