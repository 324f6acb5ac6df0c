/*
 * Runs account authorization requests over IPC and turns the replies into account tokens, with
 * per-request-type frequency controllers in front. requestAuth either calls doAuthRequest at once
 * or routes it through the scheduler helper. doAuthRequest checks the frequency controller first,
 * except for AC_LOGIN, then sends an IpcRequest. Its reply handler records the result in the
 * controller, updates the local cache and serverDiffTime, and converts the reply with
 * transferAuthResponse. The controller maps are built lazily and shared by all calls on one
 * instance.
 */
package com.oplus.accountsdk.base.account.ipc.apis;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.oplus.account.netrequest.intercepter.AcTimeSyncInterceptor;
import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.AcSdkAuthIpcTraceTrace;
import com.oplus.accountsdk.base.account.beans.AcAccountToken;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.ipc.AcApiSchedulerHelper;
import com.oplus.accountsdk.base.account.ipc.AcIpcResultUtil;
import com.oplus.accountsdk.base.account.provider.IAcFreqProvider;
import com.oplus.accountsdk.base.account.provider.IAcTraceProvider;
import com.oplus.accountsdk.base.common.cache.AcLocalCacheInstance;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.feq.AcFreqControlUtils;
import com.oplus.accountsdk.base.common.feq.AcFreqController;
import com.oplus.accountsdk.base.common.feq.FreqStrategyType;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcParseIdTokenUtils;
import com.oplus.accountsdk.base.common.util.AcSpUtilsBase;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.support.AcIpcRequestHelper;
import com.platform.usercenter.account.ams.ipc.support.AcIpcResponse;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcRequestCallback;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 授权相关接口管理类
 */
class AcAuthApi {
    public final IAcFreqProvider freqProvider;
    public final AcSpUtilsBase spUtils;
    public final IAcIpcUriProvider ipcUriProvider;
    public final IAcTraceProvider traceProvider;
    private static final String TAG = "AcAuthApi";
    private final AcLocalCacheInstance localCache;
    private final AcApiSchedulerHelper schedulerHelper;
    /**
     * Server time difference from the last successful auth reply that carried data. It stays 0
     * until such a reply arrives and is only read by getServerTime when no time sync has happened.
     */
    private long serverDiffTime = 0L;
    /**
     * Maps a request type's apiName to the name of the frequency configuration it uses. It is null
     * until the first getFreqController call runs initControlMaps.
     */
    private volatile ConcurrentHashMap<String, String> controlNames;
    /**
     * Holds one controller object per apiName, so AC_LOGIN, AC_GET_ACCOUNT_TOKEN and
     * AC_GET_ACCOUNT_INFO get separate instances even though all three use "authApiControl".
     */
    private volatile ConcurrentHashMap<String, AcFreqController> controllers;

    public AcAuthApi(IAcFreqProvider freqProvider, IAcIpcUriProvider ipcUriProvider, IAcTraceProvider traceProvider, AcLocalCacheInstance localCache, AcSpUtilsBase spUtils) {
        this.freqProvider = freqProvider;
        this.ipcUriProvider = ipcUriProvider;
        this.traceProvider = traceProvider;
        this.spUtils = spUtils;
        this.localCache = localCache;
        schedulerHelper = new AcApiSchedulerHelper();
    }

    /**
     * Builds the IPC payload. doAuthRequest always passes true for forceRefresh and passes
     * requestType.apiName as callSystemApiName; the two middle slots are always null here.
     */
    private AcAuthLoginRequestBean buildLoginRequest(String bizAppI, String bizAppK, boolean forceRefresh, boolean needViewSurface, AcLoginParam param, String callSystemApiName) {
        return new AcAuthLoginRequestBean(
                bizAppI,
                bizAppK,
                forceRefresh,
                needViewSurface,
                null,
                null,
                callSystemApiName,
                param
        );
    }

    /**
     * Returns the controller for a request type, creating it on first use with both the SUCCESS
     * and FAIL strategies. A type with no entry in controlNames falls back to "authApiControl",
     * while AC_REFRESH resolves to "silentAuthApiControl".
     */
    private AcFreqController getFreqController(Context context, AcBaseConstants.RequestApiType requestApiType) {
        // 初始化全局freq数据
        initControlMaps();
        String controlName = this.controlNames.get(requestApiType.apiName);
        if (TextUtils.isEmpty(controlName)) {
            controlName = "authApiControl";
        }

        AcFreqController controller = this.controllers.get(requestApiType.apiName);
        if (controller == null) {
            controller = AcFreqController.create(context, controlName, this.freqProvider, FreqStrategyType.SUCCESS, FreqStrategyType.FAIL);
            // putIfAbsent keeps any controller that is already stored under this name, and that
            // stored controller is the one returned for this call.
            AcFreqController existing = this.controllers.putIfAbsent(requestApiType.apiName, controller);
            if (existing != null) {
                controller = existing;
            }
        }
        return controller;
    }

    /**
     * Synchronized, so two first calls cannot each create and publish their own map. The volatile
     * fields let later readers in getFreqController see the filled maps, and each map is created
     * at most once per instance.
     */
    private synchronized void initControlMaps() {
        if (this.controlNames == null) {
            this.controlNames = new ConcurrentHashMap<>();
            this.controlNames.put(AcBaseConstants.RequestApiType.AC_LOGIN.apiName, "authApiControl");
            this.controlNames.put(AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_TOKEN.apiName, "authApiControl");
            this.controlNames.put(AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_INFO.apiName, "authApiControl");
            this.controlNames.put(AcBaseConstants.RequestApiType.AC_REFRESH.apiName, "silentAuthApiControl");
        }

        if (this.controllers == null) {
            this.controllers = new ConcurrentHashMap<>();
        }
    }

    /**
     * Performs one authorization in three steps: frequency check, IPC request, then result
     * handling. The callback is reached either from the throttled branch, which returns early, or
     * from the IPC reply handler.
     */
    private void doAuthRequest(AcIpcRequestContext requestContext, boolean isShowPage, AcLoginParam param, AcBaseConstants.RequestApiType requestType, AcCallback<AcApiResponse<AcAccountToken>> callback) {
        Context context = requestContext.getContext();
        WeakReference<Context> weakContext = new WeakReference<>(context);
        String traceId = requestContext.getTraceId();
        String bizAppI = requestContext.getBizAppI();
        String bizAppK = requestContext.getBizAppK();
        String packageName = requestContext.getPackageName();
        String signSha256Base64 = requestContext.getSignature();
        int versionCode = requestContext.getVersionCode();
        String localeAndAppVersion = requestContext.getExtra();
        AcFreqController controller = getFreqController(context, requestType);

        // AC_LOGIN skips this check, and its reply is not recorded below either, so login calls
        // neither count toward these limits nor get blocked by them.
        if (requestType != AcBaseConstants.RequestApiType.AC_LOGIN) {
            // avoid calling too frequently
            String controlReason = controller.getInterruptReason(AcFreqControlUtils.getAuthKey(bizAppI, requestType));
            // A non-null reason blocks the call: no IPC is made, but the callback still gets a
            // response and an exit trace is reported.
            if (controlReason != null) {
                AcLogUtil.e(TAG, "request freq, interrupted by " + controlReason, traceId);
                AcApiResponse<AcAccountToken> acApiResponse;
                // INTERRUPT_SUCCESS serves the reply that the IPC handler below cached for this
                // bizAppI, returned as a token with code SUCCESS_FREQUENTLY. If there is no cached
                // reply, the caller gets ERROR_NOT_AUTH, and any other reason yields
                // AUTH_CALLED_FREQUENTLY_ERROR.
                if (controlReason.equals(AcFreqController.INTERRUPT_SUCCESS)) {
                    // 成功过
                    AcAuthResponse localData = localCache.getAuthResponse(context, requestContext.getBizAppI());
                    if (localData == null) {
                        acApiResponse = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH.getCode(),
                                "request success frequently  but local data null", null);
                    } else {
                        String idToken = AcParseIdTokenUtils.parseIdToken(localData);
                        AcAccountToken token = new AcAccountToken(localData.getAccessToken(),
                                localData.getDeviceId(), idToken, localData.getExtraDataJson());
                        acApiResponse = new AcApiResponse<>(
                                ResponseEnum.SUCCESS_FREQUENTLY.getCode(),
                                "request success frequently", token
                        );
                    }
                } else {
                    acApiResponse = new AcApiResponse<>(
                            ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.code,
                            ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.remark, null
                    );
                }
                callback.call(acApiResponse);
                // On this path the exit trace always uses the state "fail", with the response code
                // as a string, and it is reported after the callback has run.
                traceProvider.getTraceHelper(context).report(bizAppI, traceId, AcSdkAuthIpcTraceTrace.buildExitTrace("fail", acApiResponse.getCode() + "", acApiResponse.getMsg()));
                return;
            }
        }

        // interval interruption no longer exists, execute the method logic
        AcAuthLoginRequestBean requestBean = buildLoginRequest(bizAppI, bizAppK, true, isShowPage, param, requestType.apiName);
        // isShowPage goes into the payload as needViewSurface, and the basic-info bean carries the
        // caller's package, signature, version and extra string as JSON.
        String loginRequestJson = AcJsonUtils.toJson(requestBean);
        AcBasicInfoBean acBasicInfoBean = new AcBasicInfoBean(packageName, signSha256Base64, versionCode, localeAndAppVersion);
        acBasicInfoBean.setBizAppI(requestContext.getBizAppI());
        acBasicInfoBean.setBizAppK(requestContext.getBizAppK());

        // The request type set next is -1001; the profile API puts -1002 in the same slot, so this
        // value is what separates the two requests.
        IpcRequest ipcRequest = new IpcRequest();
        // 设置请求类型
        ipcRequest.setRequestType(-1001);
        ipcRequest.setParamsJson(loginRequestJson);
        ipcRequest.setBasicInfo(AcJsonUtils.toJson(acBasicInfoBean));
        ipcRequest.setTraceId(traceId);
        AcLogUtil.i(TAG, "request by isShowPage: " + isShowPage + ", isForeground: true requestType: " + requestType.apiName, traceId);
        traceProvider.getTraceHelper(context).report(bizAppI, traceId, AcSdkAuthIpcTraceTrace.buildEntryTrace(requestType.apiName));
        AcIpcRequestHelper.requestIpc(true, context, weakContext, ipcRequest, traceId, new IAcIpcRequestCallback<AcIpcResponse>() {
            @Override
            public void call(AcIpcResponse response) {
                AcLogUtil.i(TAG, "auth finish. response: " + response.getCode() + ", data is null? " + (response.getData() == null), traceId);
                if (requestType != AcBaseConstants.RequestApiType.AC_LOGIN) {
                    // record result for freq control
                    controller.recordResult(AcFreqControlUtils.getAuthKey(bizAppI, requestType), response);
                }
                AcApiResponse convertedResult = AcIpcResultUtil.parseResult(AcAuthResponse.class, response, spUtils.getResultConfig(context));
                AcLogUtil.i(TAG, "auth finish, response " + AcJsonUtils.toJson(convertedResult), AcLogUtil.enableDebug());
                // Only a success that carries data refreshes the cache and serverDiffTime. A
                // success with null data leaves both as they were and later becomes
                // ERROR_UNKNOWN_INNER_ERROR in transferAuthResponse.
                if (convertedResult.isSuccess() && convertedResult.getData() != null) {
                    localCache.saveAuthResponse(context, (AcAuthResponse) convertedResult.getData(), requestContext.getBizAppI());
                    serverDiffTime = ((AcAuthResponse) convertedResult.getData()).getServerDiffTime();
                }
                // 账号过期，清空本地数据
                if (convertedResult.getCode() == ResponseEnum.NET_ACCOUNT_EXPIRED.getCode()) {
                    localCache.clearAuthResponse(context, requestContext.getBizAppI());
                }
                AcApiResponse<AcAccountToken> transfer = transferAuthResponse(convertedResult, requestContext.getTraceId());
                callback.call(transfer);
            }
        }, ipcUriProvider);
    }

    /**
     * When AcTimeSyncInterceptor reports a sync, returns getSyncedTime() minus
     * SystemClock.elapsedRealtime(); for example, a synced value of 1000500 and an elapsed time of
     * 500 give 1000000. Otherwise it returns serverDiffTime, which is 0 before any successful
     * auth.
     */
    public long getServerTime() {
        if (AcTimeSyncInterceptor.isSynced) {
            return AcTimeSyncInterceptor.getSyncedTime() - SystemClock.elapsedRealtime();
        }
        return serverDiffTime;
    }

    /**
     * With isShowPage true the request runs at once on the calling thread. Otherwise it is handed
     * to schedulerHelper under the traceId, and the result goes out through the finalCallback the
     * helper supplies.
     */
    public void requestAuth(AcIpcRequestContext requestContext, boolean isShowPage, AcLoginParam param, AcBaseConstants.RequestApiType requestType, AcCallback<AcApiResponse<AcAccountToken>> callback) {
        if (isShowPage) {
            doAuthRequest(requestContext, isShowPage, param, requestType, callback);
        } else {
            schedulerHelper.schedule(requestContext.getTraceId(), callback, new AcApiSchedulerHelper.Task<AcAccountToken>() {
                @Override
                public void execute(AcCallback<AcApiResponse<AcAccountToken>> finalCallback) {
                    doAuthRequest(requestContext, isShowPage, param, requestType, finalCallback);
                }
            });
        }
    }

    /**
     * Converts an auth reply into a token response. A failure keeps its code and message with null
     * data, and a success without data becomes ERROR_UNKNOWN_INNER_ERROR. Otherwise the token
     * holds the access token, device id, parsed id token and extra JSON, with the original code
     * and message kept.
     */
    protected AcApiResponse<AcAccountToken> transferAuthResponse(AcApiResponse<AcAuthResponse> apiResponse, String traceId) {
        if (!apiResponse.isSuccess()) {
            return new AcApiResponse<>(apiResponse.getCode(), apiResponse.getMsg(), null);
        } else {
            AcAuthResponse authResult = apiResponse.getData();
            if (authResult == null) {
                AcLogUtil.i(TAG, "transferAuthResponse but authResult = null", traceId);
                return new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR, null);
            }
            String idToken = AcParseIdTokenUtils.parseIdToken(authResult);
            AcAccountToken token = new AcAccountToken(authResult.getAccessToken(), authResult.getDeviceId(), idToken, authResult.getExtraDataJson());
            return new AcApiResponse<>(apiResponse.getCode(), apiResponse.getMsg(), token);
        }
    }

}
