/*
 * Sends the SDK's init request over IPC. It collects the host app's package name, signature and
 * version code from the Context and adds the app id and key from the config. The whole config is
 * serialized as the request parameters. The request goes out asynchronously, and the callback
 * receives only the response code and message, with data always null.
 */
package com.oplus.accountsdk.open.apis;

import android.content.Context;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.config.AcOpenAccountConfig;
import com.oplus.accountsdk.base.common.util.AcEnvUtil;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.support.AcIpcRequestHelper;
import com.platform.usercenter.account.ams.ipc.support.AcIpcResponse;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

import java.lang.ref.WeakReference;

/**
 * ipc init api
 */
public class AcOpenIpcInitApi {

    private static final String TAG = "AcInitApi";

    /**
     * Passed to each init request.
     */
    public final IAcIpcUriProvider uriProvider;

    public AcOpenIpcInitApi(IAcIpcUriProvider uriProvider) {
        this.uriProvider = uriProvider;
    }

    public void init(Context context, String traceId, AcOpenAccountConfig openAccountConfig, AcCallback<AcApiResponse<Boolean>> callback) {
        String pkgName = AcEnvUtil.getPackageName(context);
        String signature = AcEnvUtil.getSignature(context);
        int versionId = AcEnvUtil.getVersionCode(context);
        // Unlike the token and OAuth calls, which take the extra value from the request context,
        // this request always sends the fixed "3.0.0".
        AcBasicInfoBean acBasicInfoBean = new AcBasicInfoBean(pkgName, signature, versionId, "3.0.0");
        acBasicInfoBean.setBizAppI(openAccountConfig.getAppI());
        acBasicInfoBean.setBizAppK(openAccountConfig.getAppK());
        IpcRequest request = new IpcRequest();
        request.setRequestType(-1010);
        // The whole config object is serialized, so any field added to AcOpenAccountConfig is sent
        // in the request as well.
        request.setParamsJson(AcJsonUtils.toJson(openAccountConfig));
        request.setBasicInfo(AcJsonUtils.toJson(acBasicInfoBean));
        request.setTraceId(traceId);
        // The same Context is passed both directly and as a WeakReference built here for this one
        // request.
        AcIpcRequestHelper.requestIpc(
                true,
                context,
                new WeakReference<>(context),
                request,
                traceId,
                response -> onInitResponse(callback, response),
                uriProvider);
    }

    /**
     * Logs only the code, without a trace id, and drops any response data before calling back.
     */
    private static void onInitResponse(AcCallback<AcApiResponse<Boolean>> callback, AcIpcResponse response) {
        AcLogUtil.i(TAG, "requestIpc callback =" + response.getCode());
        AcApiResponse<Boolean> acCsApiResponse = new AcApiResponse<>(
                response.getCode(),
                response.getMsg(),
                null);
        callback.call(acCsApiResponse);
    }
}
