/*
 * Opens the verification-center screen through an explicit intent and passes along a result
 * receiver built from the caller's callback. The single instance checks the shared config from
 * AcOpenAccountManager first. When the config is missing, it answers through the callback with an
 * error result that echoes the request's business id and request code.
 */
package com.oplus.accountsdk.open;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.account.config.AcOpenAccountConfig;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.sdk.verifysystembasic.AcIVerifyAgent;
import com.oplus.accountsdk.base.sdk.verifysystembasic.callback.VerifySysCallBack;
import com.oplus.accountsdk.base.sdk.verifysystembasic.data.AcVerifyResultData;
import com.oplus.accountsdk.base.sdk.verifysystembasic.data.VerifyParam;
import com.oplus.accountsdk.open.callback.AcOpenVerifyResultReceiver;
import com.oplus.accountsdk.open.util.AcOpenAccountUtils;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

/**
 * 验证中心版本对接
 */
@Keep
public class AcOpenVerifyAgent implements AcIVerifyAgent {

    private static final String TAG = "AcOpenVerifyAgent";

    public static AcOpenVerifyAgent getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain an agent.
     */
    private AcOpenVerifyAgent() {
    }

    @Override
    public void startVerifyForResult(@NonNull Activity activity, @NonNull VerifyParam verifyParam, @NonNull VerifySysCallBack verifyResultCallBack) {
        final AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
        // Without config, the error result goes to the callback synchronously and no screen is
        // started.
        if (config == null) {
            AcLogUtil.i(TAG, "config == null");
            verifyResultCallBack.callBack(createErrorResult(ResponseEnum.ERROR_NOT_SDK_CONFIG, verifyParam));
            return;
        }
        // Built from the activity and the callback before the intent, then attached to the intent
        // as an extra.
        AcOpenVerifyResultReceiver verifyResultReceiver = new AcOpenVerifyResultReceiver(activity, verifyResultCallBack);
        // Unlike the config check, the trace id here uses the app id carried in the request
        // parameters.
        Intent intent = AcOpenAccountUtils.createIntent(activity, "com.veldatia.action.activity.SDK_CORE_VERIFY",
                AcBaseTraceHelper.createTraceId(verifyParam.getAppI()),
                "account_verify");
        // The business id is sent under the sceneId key.
        intent.putExtra("sceneId",verifyParam.getBusinessId());
        intent.putExtra("key_need_check_login_status", true);
        intent.putExtra("key_sdk_result_receiver", verifyResultReceiver);
        // An exception from startActivity is not caught in this method and reaches the caller.
        activity.startActivity(intent);
    }

    /**
     * 构建请求结果
     */
    private AcVerifyResultData createErrorResult(ResponseEnum error, VerifyParam verifyParam) {
        AcVerifyResultData resultData = new AcVerifyResultData();
        resultData.setCode(error.getCode());
        resultData.setMsg(error.getRemark());
        resultData.setBusinessId(verifyParam.getBusinessId());
        resultData.setRequestCode(verifyParam.getRequestCode());
        return resultData;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, when this nested class
     * is initialized.
     */
    private static class SingletonHolder {
        private static final AcOpenVerifyAgent INSTANCE = new AcOpenVerifyAgent();
    }
}
