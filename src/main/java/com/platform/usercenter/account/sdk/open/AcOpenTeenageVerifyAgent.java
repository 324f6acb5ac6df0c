/*
 * Teenage verification stub for the open SDK: every request is answered at once with the
 * TEENATE_APP_VERSION_NOT_SUPPORT code and remark and no result, and the reported version matches
 * AcOpenAccountManager.
 */
package com.platform.usercenter.account.sdk.open;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.sdk.teenageauth.AcITeenageVerifyAgent;
import com.platform.usercenter.sdk.teenageauth.AcTeenagerVerifyResult;

@Keep
public class AcOpenTeenageVerifyAgent implements AcITeenageVerifyAgent {
    private static final String TAG = AcOpenTeenageVerifyAgent.class.getSimpleName();

    @Override
    public void startTeenageVerifyForResult(Context context, String appName, String scene, @NonNull AcCallback<AcApiResponse<AcTeenagerVerifyResult>> callback) {
        AcApiResponse<AcTeenagerVerifyResult> acApiResponse = new AcApiResponse<>(ResponseEnum.TEENATE_APP_VERSION_NOT_SUPPORT.getCode(), ResponseEnum.TEENATE_APP_VERSION_NOT_SUPPORT.getRemark(), null);
        // The callback runs synchronously on the caller's thread before the error is logged;
        // context, appName and scene are never read.
        callback.call(acApiResponse);
        AcLogUtil.e(TAG, "open sdk not supprot teenage verify");
    }

    @Override
    public int getVersionCode() {
        return 200304;
    }

    @Override
    public String getVersionName() {
        return "2.3.4";
    }
}
