/*
 * Groups the auth, profile and token-refresh APIs behind one base class, building all three in the
 * constructor from the same frequency, IPC URI and trace providers and the same preference
 * utilities. Public calls are forwarded to the matching API. Only getProfileAndCache adds work: it
 * saves a successful profile into the local cache it shares with the auth API.
 */
package com.oplus.accountsdk.base.account.ipc.apis;

import android.content.Context;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.beans.AcAccountToken;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.provider.IAcFreqProvider;
import com.oplus.accountsdk.base.account.provider.IAcTraceProvider;
import com.oplus.accountsdk.base.common.cache.AcLocalCacheInstance;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcSpUtilsBase;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

/**
 * 跨进程数据管理基类
 */
public abstract class AcIpcManagerBase {
    private final AcLocalCacheInstance localCache;
    protected IAcFreqProvider freqProvider;
    protected IAcIpcUriProvider ipcUriProvider;
    protected IAcTraceProvider traceProvider;
    private final AcAuthApi authApi;
    private final AcGetProfileApi profileApi;
    private final AcRefreshV1Api refreshApi;
    private final AcSpUtilsBase spUtils;
    private static final String TAG = "AcIpcManagerBase";

    protected AcIpcManagerBase(IAcFreqProvider freqProvider, IAcIpcUriProvider ipcUriProvider, IAcTraceProvider traceProvider, AcLocalCacheInstance localCache, AcSpUtilsBase spUtils) {
        this.freqProvider = freqProvider;
        this.ipcUriProvider = ipcUriProvider;
        this.traceProvider = traceProvider;
        this.localCache = localCache;
        this.spUtils = spUtils;
        // authApi gets the same localCache that getProfileAndCache writes to, so auth replies and
        // account info go to one cache instance; the profile and refresh APIs get no cache.
        authApi = new AcAuthApi(freqProvider, ipcUriProvider, traceProvider, localCache, spUtils);
        profileApi = new AcGetProfileApi(freqProvider, ipcUriProvider, traceProvider, spUtils);
        refreshApi = new AcRefreshV1Api(freqProvider, ipcUriProvider, traceProvider, spUtils);
    }

    /**
     * Delegates to the auth API, so without a time sync the value comes from the last successful
     * requestAuth reply and is 0 before one.
     */
    public long getServerTime() {
        return authApi.getServerTime();
    }

    /**
     * @param requestContext  上下文
     * @param isShowPage      是否允许拉起图形化界面
     * @param loginParam      参数
     * @param requestTypeEnum 请求类型
     * @param callback        回调
     */
    public void requestAuth(AcIpcRequestContext requestContext, boolean isShowPage, AcLoginParam loginParam, AcBaseConstants.RequestApiType requestTypeEnum, AcCallback<AcApiResponse<AcAccountToken>> callback) {
        // Returns without waiting; the result arrives on callback, after a pass through the auth
        // API's scheduler helper when isShowPage is false.
        authApi.requestAuth(requestContext, isShowPage, loginParam, requestTypeEnum, callback);
    }

    /**
     * 默认获取账号信息，不强制刷新
     */
    public AcApiResponse<AcAccountInfo> getProfile(AcIpcRequestContext requestContext) {
        return getProfileAndCache(requestContext, false);
    }

    /**
     * Blocks the calling thread while getProfileSync waits, up to 5000 ms. Only a success with
     * non-null data is cached; failures and timeouts leave the cache as it was and are returned
     * unchanged.
     */
    public AcApiResponse<AcAccountInfo> getProfileAndCache(AcIpcRequestContext requestContext, boolean forceRefresh) {
        Context context = requestContext.getContext();
        AcApiResponse<AcAccountInfo> result = profileApi.getProfileSync(requestContext, forceRefresh);
        if (result.isSuccess() && result.getData() != null) {
            AcLogUtil.i(TAG, "save data");
            localCache.saveAccountInfo(context, result.getData());
        }
        return result;
    }

    /**
     * @param requestContext  上下文
     * @param isShowPage      是否允许拉起图形化界面
     * @param loginParam      参数
     * @param requestTypeEnum 请求类型
     * @param callback        回调
     */
    public void refreshToken(AcIpcRequestContext requestContext, boolean isShowPage,
                             AcLoginParam loginParam, AcBaseConstants.RequestApiType requestTypeEnum,
                             AcCallback<AcApiResponse<String>> callback) {
        // Forwards to the refresh API's scheduleRefresh; unlike requestAuth, the callback gets a
        // String payload rather than a token.
        refreshApi.scheduleRefresh(requestContext, isShowPage, loginParam, requestTypeEnum, callback);
    }


    /**
     * Lets subclasses convert AcAuthResponse results the same way requestAuth does, through the
     * one auth API instance.
     */
    protected AcApiResponse<AcAccountToken> transferAuthResponse(AcApiResponse<AcAuthResponse> apiResponse, String traceId) {
        return authApi.transferAuthResponse(apiResponse, traceId);
    }
}
