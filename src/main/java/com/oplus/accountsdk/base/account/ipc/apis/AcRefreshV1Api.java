/*
 * Sends a V1 token refresh request to the account service over IPC, guarded by a frequency check,
 * and returns the outcome through an asynchronous callback. scheduleRefresh either calls
 * performRefresh directly or queues it with the scheduler helper under the request's trace id.
 * performRefresh checks the shared frequency controller and stops early if it is blocked.
 * Otherwise it builds an IpcRequest from the request context and login parameters and reports a
 * start trace. When the IPC reply arrives, it reports a result trace and converts the reply into
 * an AcApiResponse for the callback.
 */
package com.oplus.accountsdk.base.account.ipc.apis;

import android.content.Context;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.AcSdkRefreshV1IpcTraceTrace;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.ipc.AcApiSchedulerHelper;
import com.oplus.accountsdk.base.account.ipc.AcIpcResultUtil;
import com.oplus.accountsdk.base.account.provider.IAcFreqProvider;
import com.oplus.accountsdk.base.account.provider.IAcTraceProvider;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.feq.AcFreqControlUtils;
import com.oplus.accountsdk.base.common.feq.AcFreqController;
import com.oplus.accountsdk.base.common.feq.FreqStrategyType;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcSpUtilsBase;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.support.AcIpcRequestHelper;
import com.platform.usercenter.account.ams.ipc.support.AcIpcResponse;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcRequestCallback;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

class AcRefreshV1Api {
    public static final String TAG = "AcRefreshV1Api";
    public final AcSpUtilsBase spUtils;
    public final IAcFreqProvider freqProvider;
    public final IAcIpcUriProvider ipcUriProvider;
    public final IAcTraceProvider traceProvider;
    /**
     * Built on the first performRefresh call and then reused for every later call, so all
     * refreshes through this instance share one frequency state.
     */
    private AcFreqController freqController;
    private AcApiSchedulerHelper schedulerHelper = new AcApiSchedulerHelper();

    public AcRefreshV1Api(IAcFreqProvider freqProvider, IAcIpcUriProvider ipcUriProvider, IAcTraceProvider traceProvider, AcSpUtilsBase spUtils) {
        this.freqProvider = freqProvider;
        this.ipcUriProvider = ipcUriProvider;
        this.traceProvider = traceProvider;
        this.spUtils = spUtils;
    }

    /**
     * Uses the context from the first call only; contexts passed later are ignored once the
     * controller exists.
     */
    private AcFreqController getFreqController(Context applicationContext) {
        if (freqController == null) {
            freqController = AcFreqController.create(applicationContext, "refreshV1TokenApiControl", freqProvider,
                    FreqStrategyType.SUCCESS, FreqStrategyType.FAIL);
        }
        return freqController;
    }

    /**
     * The immediate flag is also passed on as isForce, so a queued call always sends a non-forced
     * refresh and an immediate one sends a forced refresh.
     */
    public void scheduleRefresh(final AcIpcRequestContext requestContext, final boolean immediate, final AcLoginParam loginParam,
                                final AcBaseConstants.RequestApiType apiType, final AcCallback<AcApiResponse<String>> callback) {
        if (immediate) {
            performRefresh(requestContext, immediate, loginParam, apiType, callback);
        } else {
            // The queued task calls back through the callback the helper hands to it, not through
            // the callback captured here.
            schedulerHelper.schedule(requestContext.getTraceId(), callback, new AcApiSchedulerHelper.Task<String>() {
                @Override
                public void run(AcCallback<AcApiResponse<String>> callback) {
                    performRefresh(requestContext, immediate, loginParam, apiType, callback);
                }
            });
        }
    }

    public void performRefresh(final AcIpcRequestContext requestContext, boolean isForce, AcLoginParam loginParam, AcBaseConstants.RequestApiType apiType, final AcCallback<AcApiResponse<String>> callback) {
        final Context appContext = requestContext.getContext();
        final String traceId = requestContext.getTraceId();
        final String bizAppI = requestContext.getBizAppI();
        final String bizAppK = requestContext.getBizAppK();
        String packageName = requestContext.getPackageName();
        String signature = requestContext.getSignature();
        int versionCode = requestContext.getVersionCode();
        String extra = requestContext.getExtra();

        AcLogUtil.i(TAG, "refreshV1 start.", traceId);
        // A non-null result names the rule that blocked the call, and null means the call may go
        // ahead; the key comes from bizAppI, so limits apply per business app id.
        String result = getFreqController(appContext).check(AcFreqControlUtils.buildFreqKey(bizAppI));
        if (result != null) {
            AcLogUtil.e(TAG, "request freq, interrupted by " + result, traceId);
            ResponseEnum code = ResponseEnum.REFRESH_V1_TOKEN_FREQUENTLY_ERROR;
            // A blocked call returns the frequency error code with null data, and no IPC request
            // or trace report is made.
            callback.call(new AcApiResponse<String>(code.code, code.remark, null));
            return;
        }

        final AcBasicInfoBean model = new AcBasicInfoBean(packageName, signature, versionCode, extra);
        model.setBizAppI(bizAppI);
        model.setBizAppK(bizAppK);

        IpcRequest request = new IpcRequest();
        // isForce is forwarded unchanged into the request bean together with the API name from
        // apiType, which the trace reports below also use.
        AcAuthLoginRequestBean data = new AcAuthLoginRequestBean(bizAppI, bizAppK, true, isForce, null, null, apiType.apiName, loginParam);
        request.setRequestType(-1008);
        request.setParamsJson(AcJsonUtils.toJson(data));
        request.setTraceId(traceId);
        request.setBasicInfo(AcJsonUtils.toJson(model));

        // Reported before the IPC call so that this start event and the result event below share
        // the same trace id and business app id.
        traceProvider.getTraceHelper(appContext).report(bizAppI, traceId, AcSdkRefreshV1IpcTraceTrace.start(apiType.apiName));
        AcIpcRequestHelper.requestIpc(true, appContext, requestContext.getContextRef(), request, traceId, new IAcIpcRequestCallback<AcIpcResponse>() {
            @Override
            public void call(AcIpcResponse response) {
                // Only the exact SUCCESS code counts as success; every other code is traced as
                // "fail" together with its numeric code and message.
                boolean isSuccess = response.getCode() == ResponseEnum.SUCCESS.code;
                AcLogUtil.i(TAG, "refreshV1 end, isSuccess:" + isSuccess + " code:" + response.getCode()
                        + " msg:" + response.getMsg(), traceId);

                traceProvider.getTraceHelper(appContext)
                        .report(bizAppI, traceId, AcSdkRefreshV1IpcTraceTrace.updateResultWithoutData(
                                isSuccess ? "success" : "fail", "" + response.getCode(), response.getMsg())
                        );

                // The conversion also takes the value spUtils reads for this context, so the
                // callback's response depends on that stored value as well as on the IPC reply.
                AcApiResponse<String> apiResponse = AcIpcResultUtil.toApiResponse(String.class, response, spUtils.readValue(appContext));
                callback.call(apiResponse);
            }
        }, ipcUriProvider);
    }

}
