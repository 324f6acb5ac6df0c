/*
 * Asks the account server to refresh a token for the given ssoid. The device ID is encoded through
 * AcEnvUtil, and the calling app's package name is put into a one-element array. Both go into an
 * AcRefreshTokenRequest, which is sent with trace-ID and source headers. The result of
 * retrofitCallSync is returned without any success check.
 */
package com.oplus.accountsdk.open.core.apis;

import android.content.Context;

import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcEnvUtil;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.beans.AcRefreshTokenRequest;
import com.oplus.accountsdk.open.core.beans.AcRefreshTokenResponse;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.net.service.AcOpenAccountApiService;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenCoreNetworkUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AcOpenRefreshTokenNetApi {
    private static final String TAG = "AcOpenRefreshTokenRequestImpl";

    public static AcSdkNetResponse<AcRefreshTokenResponse, Object> requestRefreshToken(Context context,
                                                                                        AcOpenCoreSourceInfo sourceInfo,
                                                                                        String deviceId,
                                                                                        String ssoid,
                                                                                        String sence) {
        AcLogUtil.i(TAG, "requestAccount invoke traceId=" + sourceInfo.getAppTraceId(), true);

        String encodedDeviceId = AcEnvUtil.encodeEnvInfo(context, "",
                deviceId,
                AcOpenCoreConstant.DEFAULT_XOR_VALUE, "");
        String packageName = context.getPackageName();
        // The array always holds exactly one entry, this app's own package name taken from the
        // Context.
        AcRefreshTokenRequest requestData = new AcRefreshTokenRequest(ssoid, new String[]{packageName}, encodedDeviceId);
        AcOpenAccountApiService acAccountService = AcOpenCoreNetworkUtil.getInstance(context)
                .getAcNetRequestService(AcOpenAccountApiService.class);
        Map<String, String> header = new HashMap<>();
        header.put("X-App-TraceId", sourceInfo.getAppTraceId());
        header.put("", sourceInfo.getBizTraceId());
        // The caller's sence argument names where the request came from; neither the auth request
        // nor the OAuth-code request sends this header.
        header.put("X-From-Source", sence);
        Call<AcSdkNetResponse<AcRefreshTokenResponse, Object>> call = acAccountService.refreshToken(header, requestData);
        // Dumps the whole request through toString, and whether it is written depends on
        // AcLogUtil.enableDebug(); the earlier traceId log passes true instead.
        AcLogUtil.i(TAG, "requestAccount token by " + requestData.toString()
                + ", traceId: " + sourceInfo.getAppTraceId(), AcLogUtil.enableDebug());
        // Unlike requestOAuthCode, this neither checks nor logs a failure, so the caller learns of
        // one only from the returned response.
        AcSdkNetResponse<AcRefreshTokenResponse, Object> response = AcOpenCoreNetworkUtil.getInstance(context).retrofitCallSync(call);
        return response;
    }
}
