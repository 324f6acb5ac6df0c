/*
 * Sends an OAuth authorization request over IPC. App identity comes from the request context, and
 * app id, key, state and scope come from the OAuth request. The IPC response is logged by code and
 * then given to the callback unchanged.
 */
package com.oplus.accountsdk.open.apis;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.ipc.apis.AcIpcRequestContext;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.platform.usercenter.account.ams.bean.AcOauthRequest;
import com.platform.usercenter.account.ams.ipc.AcAuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.support.AcIpcRequestHelper;
import com.platform.usercenter.account.ams.ipc.support.AcIpcResponse;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

public class AcOpenOAuthApi {

    private static final String TAG = "AcOpenOAuthApi";

    /**
     * Passed to each OAuth request.
     */
    IAcIpcUriProvider uriProvider;

    public AcOpenOAuthApi(IAcIpcUriProvider uriProvider) {
        this.uriProvider = uriProvider;
    }

    /**
     * Passes the IPC response on unchanged, data included.
     */
    private static void onOAuthResponse(AcIpcRequestContext context, AcCallback<AcIpcResponse> callback,
                                        AcIpcResponse response) {
        AcLogUtil.i(TAG, "OAuthApi response code: " + response.getCode(), context.getTraceId());
        callback.call(response);
    }

    public void requestOAuth(AcIpcRequestContext context, AcOauthRequest request, AcCallback<AcIpcResponse> callback) {
        AcBasicInfoBean acBasicInfoBean
                = new AcBasicInfoBean(context.getPackageName(), context.getSignature(), context.getVersionCode(), context.getExtra());
        acBasicInfoBean.setBizAppI(context.getBizAppI());
        acBasicInfoBean.setBizAppK(context.getBizAppK());

        IpcRequest ipcRequest = new IpcRequest();
        ipcRequest.setRequestType(-1003);
        ipcRequest.setBasicInfo(AcJsonUtils.toJson(acBasicInfoBean));
        // App id, key, state and scope are copied from the caller's request, and the two boolean
        // arguments are the constant true for every request.
        AcAuthRequestBean authRequestBean = new AcAuthRequestBean(request.getAppId(), request.getAppKey(), true, true,
                request.getState(), request.getScope());
        ipcRequest.setParamsJson(AcJsonUtils.toJson(authRequestBean));
        ipcRequest.setTraceId(context.getTraceId());
        // Reuses the weak Context reference stored in the request context instead of creating a
        // new one, as the init call does.
        AcIpcRequestHelper.requestIpc(
                true,
                context.getContext(),
                context.getContextRef(),
                ipcRequest,
                context.getTraceId(),
                response -> onOAuthResponse(context, callback, response),
                uriProvider);

    }

}
