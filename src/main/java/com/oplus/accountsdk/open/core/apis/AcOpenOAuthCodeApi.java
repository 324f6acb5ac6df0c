/*
 * Fetches an OAuth code from the account server for a caller-supplied device ID, scope and state.
 * The device ID is encoded through AcEnvUtil, and a null scope or state becomes an empty string.
 * The request goes out through the Retrofit service with trace-ID headers. A failed response is
 * logged with its code and then returned unchanged like any other.
 */
package com.oplus.accountsdk.open.core.apis;

import android.content.Context;

import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcEnvUtil;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.net.bean.AcOpenBizOAuthCodeRequest;
import com.oplus.accountsdk.open.core.net.bean.AcOpenBizOAuthCodeResponse;
import com.oplus.accountsdk.open.core.net.service.AcOpenAccountApiService;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenCoreNetworkUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AcOpenOAuthCodeApi  {
    private static final String TAG = "AcOpenOAuthCodeApi";

    public static AcSdkNetResponse<AcOpenBizOAuthCodeResponse, Object> requestOAuthCode(Context context,
                                                                    AcOpenCoreSourceInfo sourceInfo,
                                                                         String deviceId,
                                                                         String scope,
                                                                         String state) {
        AcLogUtil.i(TAG, "request oauthCode, traceId=" + sourceInfo.getAppTraceId(), true);
        String encodedDeviceId = AcEnvUtil.encodeEnvInfo(context, "",
                deviceId,
                AcOpenCoreConstant.DEFAULT_XOR_VALUE, "");
        // Replaces a null scope or state with an empty string, so neither field in the body is
        // ever null; for example, scope null and state "abc" produce the pair ("", "abc").
        AcOpenBizOAuthCodeRequest authCodeRequest = new AcOpenBizOAuthCodeRequest(encodedDeviceId, scope == null ? "" : scope, state == null ? "" : state);
        Map<String, String> header = new HashMap<>();
        header.put("X-App-TraceId", sourceInfo.getAppTraceId());
        header.put("", sourceInfo.getBizTraceId());
        Call<AcSdkNetResponse<AcOpenBizOAuthCodeResponse, Object>> call = AcOpenCoreNetworkUtil.getInstance(context)
                .getAcNetRequestService(AcOpenAccountApiService.class)
                .requestOAuthCode(header, authCodeRequest);
        // Repeats the message of the first log, but whether it is written depends on
        // AcLogUtil.enableDebug().
        AcLogUtil.i(TAG, "request oauthCode, traceId=" + sourceInfo.getAppTraceId(), AcLogUtil.enableDebug());
        AcSdkNetResponse<AcOpenBizOAuthCodeResponse, Object> response = AcOpenCoreNetworkUtil.getInstance(context).retrofitCallSync(call);
        // A failure is only logged here, so the caller still receives the response and must check
        // isSuccess itself.
        if(!response.isSuccess()){
            AcLogUtil.e(TAG, "request oauthCode fail, code=" + response.getCode(), true);
        }
        return response;
    }
}
