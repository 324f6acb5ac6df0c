/*
 * Fetches a token for the calling package over IPC and returns it synchronously. getV1Token builds
 * a request from the request context and sends it through a scheduler helper that is created
 * lazily. It then waits up to 5000 ms for the response callback to hand the result back through a
 * submitter. A null result becomes a timeout response, the data is parsed as a map from package
 * name to token, and only the entry for the context's own package is returned. One scheduler
 * helper is shared by all calls on an instance.
 */
package com.oplus.accountsdk.open.apis;

import com.google.gson.reflect.TypeToken;
import com.oplus.accountsdk.base.account.beans.AcAccountToken;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.ipc.AcIpcResultUtil;
import com.oplus.accountsdk.base.account.ipc.AcIpcSchedulerHelper;
import com.oplus.accountsdk.base.account.ipc.apis.AcIpcRequestContext;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.support.AcIpcResponse;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

import java.util.Map;

/**
 * get v1 token
 */
public class AcOpenGetV1TokenApi {

    private static final String TAG = "AcOpenGetV1TokenApi";
    /**
     * Passed to every IPC request this instance sends.
     */
    IAcIpcUriProvider uriProvider;

    /**
     * volatile so the double-checked locking in getSchedulerHelper publishes a fully built helper
     * to other threads.
     */
    private volatile AcIpcSchedulerHelper<AcAccountInfo> schedulerHelper;

    /**
     * The first check skips the lock once the helper exists, and the second, under the lock, stops
     * two racing threads from each building one. Only the first caller's bizAppI is used: a first
     * call with "A" and a later call with "B" both get the helper built for "A".
     */
    private AcIpcSchedulerHelper<AcAccountInfo> getSchedulerHelper(String bizAppI) {
        if (schedulerHelper == null) {
            synchronized (this) {
                if (schedulerHelper == null) {
                    schedulerHelper = new AcIpcSchedulerHelper<AcAccountInfo>(bizAppI);
                }
            }
        }
        return schedulerHelper;
    }

    public AcOpenGetV1TokenApi(IAcIpcUriProvider uriProvider) {
        this.uriProvider = uriProvider;
    }

    /**
     * Error handler given to parseResponse that discards the message; callers see only the code
     * and message of the IPC response.
     */
    private static void ignoreError(String errorMessage) {
    }

    private static void onBasicInfoResponse(final AcIpcRequestContext ipcRequestContext,
                                            final AcThreadPoolUtils.Submitter<AcIpcResponse> submitter,
                                            AcIpcResponse response) {
        AcLogUtil.i(TAG, "requestBasicInfo response code: " + response.getCode(), ipcRequestContext.getTraceId());
        // Submitting here is how the response reaches getV1Token's submitAndWait; if this does not
        // happen within 5000 ms, getV1Token receives null.
        submitter.submit(response);
    }

    private void sendRequest(final AcIpcRequestContext ipcRequestContext,
                             final IpcRequest ipcRequest,
                             final AcThreadPoolUtils.Submitter<AcIpcResponse> submitter) {
        getSchedulerHelper(ipcRequestContext.getBizAppI()).requestIpc(
                false,
                ipcRequestContext.getContext(),
                ipcRequest, ipcRequestContext.getTraceId(),
                response -> onBasicInfoResponse(ipcRequestContext, submitter, response),
                uriProvider);
    }


    public AcApiResponse<AcAccountToken> getV1Token(final AcIpcRequestContext ipcRequestContext) {
        final AcBasicInfoBean acBasicInfoBean
                = new AcBasicInfoBean(ipcRequestContext.getPackageName(), ipcRequestContext.getSignature(), ipcRequestContext.getVersionCode(), ipcRequestContext.getExtra());
        acBasicInfoBean.setBizAppI(ipcRequestContext.getBizAppI());
        acBasicInfoBean.setBizAppK(ipcRequestContext.getBizAppK());

        IpcRequest request = new IpcRequest();
        request.setRequestType(-1011);
        request.setBasicInfo(AcJsonUtils.toJson(acBasicInfoBean));
        request.setTraceId(ipcRequestContext.getTraceId());

        // The calling thread blocks here for up to 5000 ms while sendRequest runs and the response
        // callback submits its result.
        AcIpcResponse response = AcThreadPoolUtils.getInstance().submitAndWait(5000L, (submitter) -> {
            sendRequest(ipcRequestContext, request, submitter);
        });


        // A null result is treated as a timeout and becomes an ERROR_REQUEST_TIMEOUT response, so
        // the parsing below always has a response to read.
        if (response == null) {
            ResponseEnum timeout = ResponseEnum.ERROR_REQUEST_TIMEOUT;
            response = new AcIpcResponse(timeout.code, timeout.remark, null);
        }

        AcApiResponse<Map<String, String>> apiResponse = AcIpcResultUtil.parseResponse(new TypeToken<Map<String, String>>() {
        }, response, AcOpenGetV1TokenApi::ignoreError);
        String currentPackageName = ipcRequestContext.getPackageName();
        Map<String, String> map = apiResponse.getData();
        // The IPC code and message are passed through unchanged. When the data is null, empty or
        // lacks this package, the caller still gets them, but with an all-empty token. For
        // example, data {"com.a": "t1"} with package "com.b" falls through to the empty token.
        if (map != null && !map.isEmpty() && map.containsKey(currentPackageName)) {
            String tokenValue = map.get(currentPackageName);
            // Only the first token field is filled; the other two are empty strings.
            AcAccountToken token = new AcAccountToken(tokenValue, "", "");
            AcApiResponse<AcAccountToken> response1 = new AcApiResponse<>(response.getCode(), response.getMsg(), token);
            return response1;
        }
        AcApiResponse<AcAccountToken> response1 = new AcApiResponse<>(response.getCode(), response.getMsg(), new AcAccountToken("", "", ""));
        return response1;
    }


}
