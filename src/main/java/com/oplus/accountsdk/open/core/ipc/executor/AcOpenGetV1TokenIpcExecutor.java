/*
 * Answers a request for the caller's older secondary token. It first reads the current account
 * token from storage and, only if that is absent, falls back to the stored older secondary-token
 * record. Whichever token is found goes into a one-entry map keyed by the caller's package name.
 * The map is sent as JSON under "KEY_RESULT" through the ResultReceiver. If neither record exists,
 * the reply is ERROR_NOT_AUTH. Trace reports mark entry, which source was found, and an end with
 * success or fail.
 */
package com.oplus.accountsdk.open.core.ipc.executor;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.AcOpencoreGetV1tokenTrace;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreTraceManager;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOldSecondaryTokenInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.HashMap;
import java.util.Map;

public class AcOpenGetV1TokenIpcExecutor extends AcOpenBaseIpcExecutor {

    private static final String GET_V1_TOKEN_LOG_TAG = "AcOpenGetV1TokenIpcExecutor";

    @Override
    public void execute(Context context, AcBasicInfoBean basicInfo, @Nullable String bizTraceId, @Nullable String paramJson, ResultReceiver callback) {
        // The app trace id from this source info is appended to every log line and passed to every
        // trace report of this request, so they can be matched up.
        AcOpenCoreSourceInfo sourceInfo = new AcOpenCoreSourceInfo(basicInfo.getBizAppI(), bizTraceId);
        AcOpenCoreTraceManager.getInstance(context).report(basicInfo.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreGetV1tokenTrace.entryParams());
        // map key 为包名， value 为 二级 token
        Map<String, String> map = new HashMap<>();
        AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(context.getApplicationContext()).getAcOpenAccountToken();
      //先设置trace埋点，再进行判断acOpenAccountToken==null
        AcOpenCoreTraceManager.getInstance(context).report(basicInfo.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreGetV1tokenTrace.tokenTypeParams((acOpenAccountToken != null) + ""));
        if (acOpenAccountToken != null) {
            AcLogUtil.i(GET_V1_TOKEN_LOG_TAG, "getOldToken_has acOpenAccountToken" + sourceInfo.getAppTraceId(), true);
            // Finding the record is what counts: even if its secondary token is null, the map
            // still gets one entry and the success path runs.
            map.put(basicInfo.getPkgName(), acOpenAccountToken.getSecondaryToken());
        } else {
            // Consulted only when no current account token record exists, so a current token
            // always wins over the older record.
            AcOldSecondaryTokenInfo accountInfoBeforeH5 = AcOpenStorageHelper.getInstance(context.getApplicationContext()).getSecondaryTokenBeforeH5();
            if (accountInfoBeforeH5 != null) {
                AcLogUtil.i(GET_V1_TOKEN_LOG_TAG, "getOldToken_has accountInfoBeforeH5" + sourceInfo.getAppTraceId(), true);
                map.put(basicInfo.getPkgName(), accountInfoBeforeH5.getSecondaryToken());
            }
        }
        // The map is empty only when both storage lookups returned null.
        if (map.isEmpty()) {
            AcLogUtil.i(GET_V1_TOKEN_LOG_TAG, "getOldToken map isEmpty" + sourceInfo.getAppTraceId(), true);
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfo.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreGetV1tokenTrace.exitParams("fail", ResponseEnum.ERROR_NOT_AUTH.code+"", ResponseEnum.ERROR_NOT_AUTH.remark));
            sendFailResult(callback, ResponseEnum.ERROR_NOT_AUTH.getCode(), ResponseEnum.ERROR_NOT_AUTH.remark + "_GetV1Token");
        } else {
            Bundle bundle = new Bundle();
            // For example, package "com.example.app" with token "t1" gives
            // {"com.example.app":"t1"}.
            bundle.putString("KEY_RESULT", AcJsonUtils.toJson(map));
            // The caller gets its reply before the end trace is reported.
            sendSuccessResult(callback, bundle);
            AcLogUtil.i(GET_V1_TOKEN_LOG_TAG, "getOldToken end" + sourceInfo.getAppTraceId(), true);
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfo.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreGetV1tokenTrace.exitParams("success", "", ""));
        }
    }
}
