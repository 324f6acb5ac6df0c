/*
 * Requests open authorization from the account server. It reads the stored device ID, encodes it
 * through AcEnvUtil and wraps it in an AcOpenBizAuthRequest. The request goes out through the
 * Retrofit service with the caller's trace IDs as headers, and the result of retrofitCallSync is
 * returned unchanged.
 */
package com.oplus.accountsdk.open.core.apis;

import android.content.Context;

import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcEnvUtil;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.net.bean.AcOpenBizAuthRequest;
import com.oplus.accountsdk.open.core.net.bean.AcOpenBizAuthResponse;
import com.oplus.accountsdk.open.core.net.service.AcOpenAccountApiService;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenCoreNetworkUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AcOpenAuthNetApi {
    private static final String TAG = "AcOpenAuthRequestImpl";
    public static AcSdkNetResponse<AcOpenBizAuthResponse, Object> requestOpenAuth(Context context,
                                                                                  AcOpenCoreSourceInfo sourceInfo) {
        // The flag is passed as true here, while the request dump further down depends on
        // AcLogUtil.enableDebug().
        AcLogUtil.i(TAG, "request invoke traceId=" + sourceInfo.getAppTraceId(), true);

        // Unlike the OAuth-code and refresh-token requests, which take the device ID from their
        // caller, this one reads it from AcOpenStorageHelper.
        String encodedDeviceId = AcEnvUtil.encodeEnvInfo(context, "",
                AcOpenStorageHelper.getInstance(context).getDeviceId(),
                AcOpenCoreConstant.DEFAULT_XOR_VALUE, "");

        AcOpenBizAuthRequest authRequest = new AcOpenBizAuthRequest(encodedDeviceId);

        Map<String, String> header = new HashMap<>();
        // Sends the same app trace ID that the local log lines print, so the server request can be
        // matched with those logs.
        header.put("X-App-TraceId", sourceInfo.getAppTraceId());
        header.put("", sourceInfo.getBizTraceId());
        Call<AcSdkNetResponse<AcOpenBizAuthResponse, Object>> call = AcOpenCoreNetworkUtil.getInstance(context)
                .getAcNetRequestService(AcOpenAccountApiService.class)
                .requestOpenAuth(header, authRequest);
        AcLogUtil.i(TAG, "request OpenAuth by " + authRequest.toString() + " traceId: " + sourceInfo.getAppTraceId(), AcLogUtil.enableDebug());
        return AcOpenCoreNetworkUtil.getInstance(context).retrofitCallSync(call);
    }
}
