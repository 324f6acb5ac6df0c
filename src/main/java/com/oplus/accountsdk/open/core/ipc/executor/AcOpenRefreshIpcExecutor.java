/*
 * Refreshes the account token for a caller. execute reports the start and moves the network
 * refresh onto a pool thread. The refresh has three outcomes. Success replies with an empty
 * Bundle. A token-invalid code sends a jump Intent to the web login page, whose result
 * onOpenLoginWebResult turns into the final reply. Any other failure replies with the response's
 * code, or with ERROR_UNKNOWN_INNER_ERROR when there is no response. The same source info is used
 * in every trace report so they share one app trace id.
 */
package com.oplus.accountsdk.open.core.ipc.executor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.AcOpencoreRefreshTrace;
import com.oplus.accountsdk.open.core.constants.AcOpenTraceConstant;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreTraceManager;
import com.oplus.accountsdk.open.core.interceptor.AcOpenTokenInvalidInterceptor;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.AcResultHelper;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class AcOpenRefreshIpcExecutor extends AcOpenBaseIpcExecutor {
    private static final String REFRESH_LOG_TAG = "AcOpenRefreshIpcExecutor";

    @Override
    public void execute(Context context, AcBasicInfoBean basicInfo, @Nullable String bizTraceId, @Nullable String paramJson, ResultReceiver callback) {
        // The base executor runs before this request's start trace.
        super.execute(context, basicInfo, bizTraceId, paramJson, callback);
        final AcOpenCoreSourceInfo openCoreSourceInfo = new AcOpenCoreSourceInfo(basicInfo.getBizAppI(), bizTraceId);
        AcLogUtil.i(REFRESH_LOG_TAG, "execute start-" + openCoreSourceInfo.getAppTraceId(), true);
        AcOpenCoreTraceManager.getInstance(context).report(basicInfo.bizAppId, openCoreSourceInfo.getAppTraceId(), AcOpencoreRefreshTrace.start());
        // execute returns at once; the network refresh and every reply happen on the pool thread
        // or in the later login callback.
        AcThreadPoolUtils.getInstance().execute(() -> refreshAccountToken(context, basicInfo, openCoreSourceInfo, callback));
    }

    private static void refreshAccountToken(Context context, AcBasicInfoBean basicInfo, AcOpenCoreSourceInfo openCoreSourceInfo, ResultReceiver receiver) {
        // The ACCOUNT refresh scene is passed down to the account helper for this refresh call.
        AcSdkNetResponse response = AcOpenCoreAccountHelper.getInstance().refreshAccountToken(context.getApplicationContext(), basicInfo.bizAppId, openCoreSourceInfo, AcOpenTraceConstant.RefreshTokenNetScene.ACCOUNT.scene);
        // A null response skips both earlier branches and ends in the generic failure branch.
        if (response != null && response.isSuccess()) {
            AcLogUtil.i(REFRESH_LOG_TAG, "refresh success-" + openCoreSourceInfo.getAppTraceId(), true);
            sendSuccessResult(receiver, new Bundle());
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfo.bizAppId, openCoreSourceInfo.getAppTraceId(), AcOpencoreRefreshTrace.end("success", "", ""));
        } else if (response != null && AcOpenTokenInvalidInterceptor.isTokenInvalidCode(response.getCode())) {
            AcLogUtil.i(REFRESH_LOG_TAG, "refresh fail openLoginWeb-" + openCoreSourceInfo.getAppTraceId(), true);
            // This uses report rather than reportEnd because the flow continues on the login page.
            AcOpenCoreTraceManager.getInstance(context).report(basicInfo.bizAppId, openCoreSourceInfo.getAppTraceId(), AcOpencoreRefreshTrace.tokenInvalid(response.getCode() + ""));
            Intent intent = AcOpenCoreAccountHelper.getInstance().buildLoginWebIntent(context, AcOpenTraceConstant.OpenWebScene.LOGIN.scene, basicInfo.getBizAppI(), openCoreSourceInfo, response1 -> onOpenLoginWebResult(openCoreSourceInfo, context, basicInfo, receiver, response1));
            // The caller gets the jump action now; its final result comes from
            // onOpenLoginWebResult.
            AcResultHelper.sendJumpAction(receiver, intent);
        } else {
            AcLogUtil.i(REFRESH_LOG_TAG, "refresh fail-" + openCoreSourceInfo.getAppTraceId(), true);
            // With a null response the caller gets ERROR_UNKNOWN_INNER_ERROR and the message
            // "refreshAccountToken response null".
            int errorCode = response != null ? response.getCode() : ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode();
            String errorMessage = response != null ? response.getErrorMessage() : "refreshAccountToken response null";
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfo.bizAppId, openCoreSourceInfo.getAppTraceId(), AcOpencoreRefreshTrace.end("fail", errorCode + "", errorMessage));
            sendFailResult(receiver, errorCode, errorMessage);
        }
    }

    private static void onOpenLoginWebResult(AcOpenCoreSourceInfo openCoreSourceInfo, Context context, AcBasicInfoBean basicInfo, ResultReceiver receiver, AcSdkNetResponse response) {
        // A failed or abandoned login ends the refresh with the login response's code and message.
        if (!response.isSuccess()) {
            AcLogUtil.i(REFRESH_LOG_TAG, "openLoginWeb resp fail -" + openCoreSourceInfo.getAppTraceId(), true);
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfo.bizAppId, openCoreSourceInfo.getAppTraceId(), AcOpencoreRefreshTrace.end("fail", response.getCode() + "", response.getErrorMessage()));
            sendFailResult(receiver, response.getCode(), response.getErrorMessage());
        } else {
            Bundle bundle = new Bundle();
            // Unlike a direct refresh success, which sends an empty Bundle, success after re-login
            // carries the login response data as JSON under "KEY_RESULT".
            bundle.putString("KEY_RESULT", AcJsonUtils.toJson(response.getData()));
            sendSuccessResult(receiver, bundle);
            AcLogUtil.i(REFRESH_LOG_TAG, "openLoginWeb end" + openCoreSourceInfo.getAppTraceId(), true);
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfo.bizAppId, openCoreSourceInfo.getAppTraceId(), AcOpencoreRefreshTrace.end("success", "", ""));
        }
    }
}
