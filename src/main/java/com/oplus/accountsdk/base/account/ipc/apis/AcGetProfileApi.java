/*
 * Fetches account profile data over IPC, either blocking up to 5000 ms or through the scheduler
 * helper. getProfileSync hands scheduleRequest to the thread-pool utility and waits for the
 * answer. scheduleRequest routes doProfileRequest through the scheduler helper; doProfileRequest
 * checks the shared frequency controller, then sends the IPC request. onProfileResponse normalizes
 * a fixed set of codes, records the result for frequency control, reports a trace and delivers the
 * parsed AcAccountInfo response.
 */
package com.oplus.accountsdk.base.account.ipc.apis;

import android.content.Context;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.AcSdkInfoIpcTraceTrace;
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
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.support.AcIpcRequestHelper;
import com.platform.usercenter.account.ams.ipc.support.AcIpcResponse;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

import java.lang.ref.WeakReference;

class AcGetProfileApi {
    private static final String TAG = "AcGetProfileApi";
    private static final String FORCE_REFRESH_JSON = "{\"forceRefresh\":true}";
    public final IAcFreqProvider freqProvider;
    public final AcSpUtilsBase spUtils;
    public final IAcIpcUriProvider ipcUriProvider;
    public final IAcTraceProvider traceProvider;
    /**
     * Created by getFreqController on first use and reused for every later request on this
     * instance; requests for different apps are told apart by getProfileKey(bizAppI).
     */
    private AcFreqController profileController = null;
    private final AcApiSchedulerHelper schedulerHelper;

    public AcGetProfileApi(IAcFreqProvider freqProvider, IAcIpcUriProvider ipcUriProvider, IAcTraceProvider traceProvider, AcSpUtilsBase spUtils) {
        this.freqProvider = freqProvider;
        this.ipcUriProvider = ipcUriProvider;
        this.traceProvider = traceProvider;
        this.spUtils = spUtils;
        schedulerHelper = new AcApiSchedulerHelper();
    }

    /**
     * Profile limits use the "profileApiControl" configuration with the FAIL strategy only,
     * whereas the auth controllers also use SUCCESS.
     */
    private AcFreqController getFreqController(Context context) {
        if (profileController == null) {
            profileController = AcFreqController.create(context, "profileApiControl", freqProvider, FreqStrategyType.FAIL);
        }
        return profileController;
    }

    /**
     * 这些code统一转换为AUTH_NOT_SHOW_PAGE
     */
    public static boolean isNotShowPageCode(int code) {
        // Codes outside this list pass through onProfileResponse unchanged.
        return 3040 == code ||
                3041 == code ||
                4046 == code ||
                1117001 == code ||
                3031 == code ||
                4039 == code ||
                4040 == code ||
                4043 == code ||
                4044 == code ||
                1012108 == code ||
                3005 == code ||
                3012 == code ||
                3018 == code ||
                4010000 == code;
    }

    /**
     * The code is replaced before recordResult runs, so the frequency controller, the trace and
     * the caller all see AUTH_NOT_SHOW_PAGE instead of the original code, and the replacement
     * response carries no data.
     */
    private void onProfileResponse(String traceId, AcFreqController controller, String bizAppI, Context context, AcCallback callback, AcIpcResponse response) {
        AcLogUtil.i(TAG, "requestBasicInfo response code: " + response.getCode(), traceId);

        if (isNotShowPageCode(response.getCode())) {
            response = new AcIpcResponse(ResponseEnum.AUTH_NOT_SHOW_PAGE.code, ResponseEnum.AUTH_NOT_SHOW_PAGE.remark, null);
        }
        // 统一成功或失败计数
        controller.recordResult(AcFreqControlUtils.getProfileKey(bizAppI), response);

        // 结果上报
        String traceResultState = "fail";
        // The trace state is "success" only for exactly SUCCESS.code; every other code, including
        // a normalized AUTH_NOT_SHOW_PAGE, is traced as "fail".
        if (response.getCode() == ResponseEnum.SUCCESS.code) {
            traceResultState = "success";
        }
        traceProvider.getTraceHelper(context).report(bizAppI, traceId, AcSdkInfoIpcTraceTrace.buildExitTrace(traceResultState, response.getCode() + "", response.getMsg()));
        AcLogUtil.i(TAG, "ipc request info finish code: " + response.getCode()
                + " msg: " + response.getMsg(), traceId);
        // callback is raw-typed here; what callers of doProfileRequest receive is the
        // AcApiResponse that parseResult builds from AcAccountInfo.class and the stored result
        // config.
        callback.call(AcIpcResultUtil.parseResult(AcAccountInfo.class, response, spUtils.getResultConfig(context)));
    }

    /**
     * Routes doProfileRequest through schedulerHelper under the traceId; the result reaches
     * wrappedCallback by way of the finalCallback the helper passes in.
     */
    private void scheduleRequest(AcIpcRequestContext requestContext, boolean forceRefresh, AcCallback<AcApiResponse<AcAccountInfo>> wrappedCallback) {
        schedulerHelper.schedule(requestContext.getTraceId(), wrappedCallback, new AcApiSchedulerHelper.Task<AcAccountInfo>() {
            @Override
            public void execute(AcCallback<AcApiResponse<AcAccountInfo>> finalCallback) {
                doProfileRequest(requestContext, forceRefresh, finalCallback);
            }
        });
    }

    /**
     * 同步获取账号信息，超时时间5000ms
     */
    public AcApiResponse<AcAccountInfo> getProfileSync(AcIpcRequestContext requestContext, boolean forceRefresh) {
        AcApiResponse<AcAccountInfo> result = AcThreadPoolUtils.getInstance().<AcApiResponse<AcAccountInfo>>submitAndWait(5000L, new AcCallback<AcThreadPoolUtils.Submitter<AcApiResponse<AcAccountInfo>>>() {
            @Override
            public void call(AcThreadPoolUtils.Submitter<AcApiResponse<AcAccountInfo>> submitter) {
                // The submitter completes the wait when the scheduled request answers through this
                // callback.
                scheduleRequest(requestContext, forceRefresh, new AcCallback<AcApiResponse<AcAccountInfo>>() {
                    @Override
                    public void call(AcApiResponse<AcAccountInfo> apiResponse) {
                        submitter.submit(apiResponse);
                    }
                });
            }
        });
        // A null result from submitAndWait is turned into ERROR_REQUEST_TIMEOUT, so this method
        // never returns null.
        if (result == null) {
            result = new AcApiResponse<>(ResponseEnum.ERROR_REQUEST_TIMEOUT, null);
        }
        return result;
    }

    public void doProfileRequest(AcIpcRequestContext requestContext, boolean forceRefresh, AcCallback<AcApiResponse<AcAccountInfo>> wrappedCallback) {
        Context context = requestContext.getContext();
        String bizAppI = requestContext.getBizAppI();
        String bizAppK = requestContext.getBizAppK();
        String packageName = requestContext.getPackageName();
        String signSha256Base64 = requestContext.getSignature();
        int versionCode = requestContext.getVersionCode();
        String localeAndAppVersion = requestContext.getExtra();
        String traceId = requestContext.getTraceId();
        AcFreqController controller = getFreqController(context);
        String requestTypeGetProfile = AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_INFO.apiName;
        // The key is per bizAppI. On interruption the caller gets GET_PROFILE_FREQUENTLY_ERROR,
        // and unlike the IPC path, nothing is recorded and no trace is reported.
        String controlReason = controller.getInterruptReason(AcFreqControlUtils.getProfileKey(bizAppI));
        if (controlReason != null) {
            AcLogUtil.e(TAG, "request freq, interrupted by " + controlReason, traceId);
            wrappedCallback.call(new AcApiResponse<>(ResponseEnum.GET_PROFILE_FREQUENTLY_ERROR.code, ResponseEnum.GET_PROFILE_FREQUENTLY_ERROR.remark, null));
            return;
        }

        // 设置基本信息
        AcBasicInfoBean acBasicInfoBean = new AcBasicInfoBean(packageName, signSha256Base64, versionCode, localeAndAppVersion);
        acBasicInfoBean.setBizAppI(bizAppI);
        acBasicInfoBean.setBizAppK(bizAppK);

        // 准备ipc参数
        IpcRequest ipcRequest = new IpcRequest();
        // 设置请求类型
        ipcRequest.setRequestType(-1002);
        ipcRequest.setBasicInfo(AcJsonUtils.toJson(acBasicInfoBean));

        // Without forceRefresh the params JSON stays unset, so only a refresh request sends
        // {"forceRefresh":true}.
        if (forceRefresh) {
            ipcRequest.setParamsJson(FORCE_REFRESH_JSON);
        }
        traceProvider.getTraceHelper(context).report(bizAppI, traceId, AcSdkInfoIpcTraceTrace.buildEntryTrace());
        // ipc调用
        AcIpcRequestHelper.requestIpc(false, context, new WeakReference<>(context), ipcRequest, traceId, response -> onProfileResponse(traceId, controller, bizAppI, context, wrappedCallback, response), this.ipcUriProvider);
    }
}
