/*
 * A process-wide single instance that wires the open SDK's frequency, IPC URI, trace, cache,
 * network and preference providers into the base account manager, then routes each account call to
 * a helper. Token refresh goes through the inherited refresh repository and response conversion,
 * and it returns synchronously. The v1 token fetch delegates to AcOpenGetV1TokenApi and blocks the
 * caller. Init and OAuth are asynchronous: their API objects call back, and the static dispatch
 * methods reshape the result for the caller's callback. All three API objects share the
 * ipcUriProvider inherited from the base class.
 */
package com.oplus.accountsdk.open.apis;

import android.content.Context;

import com.oplus.accountsdk.base.account.AcApiManagerBase;
import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.beans.AcAccountToken;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.config.AcOpenAccountConfig;
import com.oplus.accountsdk.base.account.ipc.apis.AcIpcRequestContext;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.clients.AcOpenIpcUriProvider;
import com.oplus.accountsdk.open.clients.AcOpenSDKFreqProvider;
import com.oplus.accountsdk.open.net.AcOpenNetManagerProvider;
import com.oplus.accountsdk.open.trace.AcOpenTraceProvider;
import com.oplus.accountsdk.open.util.AcOpenSpUtils;
import com.oplus.accountsdk.open.util.cache.AcOpenLocalCacheUtils;
import com.platform.usercenter.account.ams.bean.AcOauthRequest;
import com.platform.usercenter.account.ams.ipc.support.AcIpcResponse;

/**
 * AMS api manager
 */
public class AcOpenApiManager extends AcApiManagerBase {
    /**
     * The JVM loads this holder only on the first getInstance call, so INSTANCE is built once,
     * lazily, through class initialization and without explicit locking.
     */
    private static class SingletonHolder {
        private static final AcOpenApiManager INSTANCE = new AcOpenApiManager();
    }
    
    public static AcOpenApiManager getInstance() {
        return AcOpenApiManager.SingletonHolder.INSTANCE;
    }

    private static final String TAG2 = "AcOpenApiManager";

    /**
     * Instance field initializers run after the super constructor returns, so these three objects
     * see ipcUriProvider as the base constructor left it.
     */
    private final AcOpenGetV1TokenApi getV1TokenApi = new AcOpenGetV1TokenApi(ipcUriProvider);


    private final AcOpenIpcInitApi ipcInitApi = new AcOpenIpcInitApi(ipcUriProvider);

    private final AcOpenOAuthApi oauthApi = new AcOpenOAuthApi(ipcUriProvider);

    /**
     * The constructor is protected, so a subclass can reuse this provider wiring while other code
     * goes through getInstance.
     */
    protected AcOpenApiManager() {
        super(new AcOpenSDKFreqProvider(), new AcOpenIpcUriProvider(), new AcOpenTraceProvider(), AcOpenLocalCacheUtils.getInstance(), new AcOpenNetManagerProvider(), AcOpenSpUtils.getInstance());
    }

    /**
     * Only the code and message are passed on, so an init callback always receives null data
     * whatever the inner response carried.
     */
    private static void dispatchResponse(AcCallback<AcApiResponse<Boolean>> callback, AcApiResponse<Boolean> csApiResponse) {
        callback.call(new AcApiResponse<Boolean>(csApiResponse.getCode(), csApiResponse.getMsg(), null));
    }

    /**
     * The OAuth callback gets the IPC code, message and data, the data as the IPC response's JSON
     * text.
     */
    private static void dispatchIpcResponse(AcCallback<AcApiResponse<String>> callback, AcIpcResponse response) {
        callback.call(new AcApiResponse<String>(response.getCode(), response.getMsg(), response.getData()));
    }

    /**
     * refreshToken
     */
    public AcApiResponse<AcAccountToken> refreshToken(Context context, String bizAppId, String bizAppKey, String traceId, String salt) {
        // The response is logged before conversion, so the log shows the raw repository code;
        // transferAuthResponse then gets the same traceId so its work is traced alongside this
        // call.
        AcApiResponse<AcAccountToken> response = refreshTokenRepo.refreshToken(context, bizAppId, bizAppKey, traceId, salt);
        AcLogUtil.i(TAG2, "refreshToken response " + response.getCode() + ", appI: " + bizAppId, traceId);
        return transferAuthResponse(response, traceId);
    }


    /**
     * Blocks the calling thread for up to the 5000 ms wait in getV1Token, so it should not run
     * where blocking matters.
     */
    public AcApiResponse<AcAccountToken> getToken(AcIpcRequestContext ipcRequestContext) {
        return getV1TokenApi.getV1Token(ipcRequestContext);
    }

    public void init(final Context context,
                        final String traceId,
                        final AcOpenAccountConfig openAccountConfig,
                        final AcCallback<AcApiResponse<Boolean>> callback) {
        // The caller's callback is wrapped, so it gets a fresh response holding only the code and
        // message from init.
        ipcInitApi.init(context, traceId, openAccountConfig, response -> dispatchResponse(callback, response));
    }

    /**
     * 以oauth方式登录授权
     * @param authRequestBean  授权信息
     * @param callback         回调
     */
    public void requestOAuth(final AcIpcRequestContext ipcRequestContext,
                               final AcOauthRequest authRequestBean,
                                  final AcCallback<AcApiResponse<String>> callback) {
        // The inner API reports the raw IPC response, and dispatchIpcResponse turns it into a
        // string-typed response for the caller.
        oauthApi.requestOAuth(ipcRequestContext, authRequestBean, response -> dispatchIpcResponse(callback, response));
    }
}
