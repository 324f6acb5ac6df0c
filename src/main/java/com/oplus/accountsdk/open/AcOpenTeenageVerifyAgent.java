/*
 * Starts the teenage verification screen through an explicit intent and hands the caller's
 * callback to a result receiver carried on that intent. It first reads the shared config from
 * AcOpenAccountManager. If the config is missing, or the screen cannot be launched, the callback
 * gets an error response straight away instead.
 */
package com.oplus.accountsdk.open;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.config.AcAccountConfig;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.sdk.teenageauth.AcITeenageVerifyAgent;
import com.oplus.accountsdk.base.sdk.teenageauth.AcTeenagerVerifyResult;
import com.oplus.accountsdk.open.callback.AcOpenVerifyTeenageResultReceiver;
import com.oplus.accountsdk.open.util.AcOpenAccountUtils;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

@Keep
public class AcOpenTeenageVerifyAgent implements AcITeenageVerifyAgent {
    private static final String TAG = AcOpenTeenageVerifyAgent.class.getSimpleName();

    @Override
    public void startTeenageVerifyForResult(Context activity, String country, String sceneId, @NonNull AcCallback<AcApiResponse<AcTeenagerVerifyResult>> callback) {
        final AcAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
        // A null config means init has not run, so the callback gets ERROR_NOT_SDK_CONFIG and no
        // screen is opened.
        if (config == null) {
            AcLogUtil.i(TAG, "config == null");
            callback.call(new AcApiResponse<>(ResponseEnum.ERROR_NOT_SDK_CONFIG.getCode(),
                    ResponseEnum.ERROR_NOT_SDK_CONFIG.getRemark(),
                    (AcTeenagerVerifyResult)null));
            return;
        }
        //构造实名认证对应intent
        Intent intent = AcOpenAccountUtils.createIntent(activity,
                "com.veldatia.action.activity.SDK_CORE_VERIFY_TEENAGE",
                AcBaseTraceHelper.createTraceId(config.getAppI()),
                "verify_teenage");
        // Asks the verification screen to check login status; the scene id and the result receiver
        // travel as extras on the same intent.
        intent.putExtra("key_need_check_login_status", true);
        intent.putExtra("sceneId", sceneId);
        // The receiver is given a Handler bound to the main looper together with the caller's
        // callback.
        intent.putExtra("key_sdk_result_receiver",
                new AcOpenVerifyTeenageResultReceiver(new Handler(Looper.getMainLooper()), callback));
        // Any exception from startActivity, such as no matching activity, becomes an
        // ERROR_JUMP_UNKNOWN response, so launch failures reach the callback rather than the
        // caller.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AcLogUtil.e(TAG, "startActivity error " + e.getLocalizedMessage());
            callback.call(new AcApiResponse<>(ResponseEnum.ERROR_JUMP_UNKNOWN.getCode(),
                    ResponseEnum.ERROR_JUMP_UNKNOWN.getRemark(),
                    (AcTeenagerVerifyResult)null));
        }
    }
}
