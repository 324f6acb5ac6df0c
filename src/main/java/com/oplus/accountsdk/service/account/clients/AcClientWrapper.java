/*
 * Forwards every account call (info, tokens, login state, login, refresh) to one backing client
 * that getClient picks again on each call. The checks run in a fixed order: guest mode, an
 * old-sell device without new-account support, an appId rule for the inner client, a cached op
 * client, a newly built op client, and then the shared V1 client. Each method turns a null client
 * into ERROR_GET_OP_AGENT_ERROR and any Throwable into ERROR_UNKNOWN_INNER_ERROR carrying the
 * exception message. Callers therefore get a response or callback, never an exception; isLogin
 * instead reports false.
 */
package com.oplus.accountsdk.service.account.clients;

import android.content.Context;

import com.oplus.accountsdk.base.account.AcAccountManager;
import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.beans.AcAccountToken;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.clients.IAcAccountClient;
import com.oplus.accountsdk.base.account.config.AcConfigManager;
import com.oplus.accountsdk.base.common.util.AcDeviceUtil;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.service.common.util.AcAccountUtils;
import com.oplus.accountsdk.service.common.util.AcBinderProvider;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

/**
 * 代理类
 * 1.捕获所有异常，返回错误结果
 * 2.oplusAuth需要特殊处理
 */
public class AcClientWrapper implements IAcAccountClient {
    private static final String TAG = "AcClientWrapper";
    private final Context mContext;
    private final String appId;

    private IAcAccountClient mInnerAccountClient;
    private IAcAccountClient mOldSellAccountClient;

    /**
     * Stays null until getClient builds an op client that reports support. After that it is
     * reused, and steps 1 to 3 are still checked before it on every call.
     */
    private IAcAccountClient mOpAccountClient;
    /**
     * 游客模式
     */
    private volatile IAcAccountClient mGuestClient;

    public AcClientWrapper(String appId, Context context) {
        this.appId = appId;
        this.mContext = context;
        mOldSellAccountClient = new AcOldSellAccountClient(appId, context);
        mInnerAccountClient = new AcInnerAccountClient(appId, context);
        //游客模式
        mGuestClient = new AcGuestClient();
    }

    /**
     * Earlier checks win, so a guest on an old-sell device still gets mGuestClient. Null comes
     * back only from the op branch when isSupport fails.
     */
    private IAcAccountClient getClient() {
        //1.游客模式
        if (AcAccountManager.isGuest()) {
            return mGuestClient;
        }

        //2.老卖,先走老逻辑
        if (AcDeviceUtil.isOldSell() && !AcAccountUtils.isSupportNewAccount(mContext)) {
            return mOldSellAccountClient;
        }

        //3.根据appId判断是否走内部客户端
        if (AcBinderProvider.getInstance().shouldUseInnerClient(mContext, appId)) {
            return mInnerAccountClient;
        }

        //已初始化oplus_auth则复用
        if (mOpAccountClient != null) {
            AcLogUtil.i(TAG, "has init oplus_auth sdk");
            return mOpAccountClient;
        }

        //4.满足条件时尝试初始化opAgent
        if (AcDeviceUtil.isOpDevice(mContext) &&
                AcAccountUtils.hasOpAccount(mContext)
                && !AcDeviceUtil.isOpAgentExcluded(mContext)) {
            AcLogUtil.i(TAG, "try to init opAgent");
            // A missing config leaves isOpHeytap false. The constructor below receives the
            // negation, so that case passes true.
            boolean isOpHeytap = AcConfigManager.getConfig(appId) != null
                    && AcConfigManager.getConfig(appId).isOpHeytap();
            AcOldOpAccountClient opAccountClient = new AcOldOpAccountClient(appId, mContext, !isOpHeytap);
            // Nothing is cached on failure, so the next call builds and probes a new op client
            // again.
            if (!opAccountClient.isSupport().isSuccess()) {
                return null;
            }
            mOpAccountClient = opAccountClient;
            return mOpAccountClient;
        }

        //默认走新逻辑
        return AcV1AccountClient.get(mContext);
    }


    @Override
    public AcApiResponse<AcAccountInfo> getAccountInfo() {
        try {
            IAcAccountClient client = getClient();
            // A null client can only come from the op branch of getClient, hence this specific
            // error code.
            if (client == null) {
                return new AcApiResponse<>(ResponseEnum.ERROR_GET_OP_AGENT_ERROR, null);
            }
            return client.getAccountInfo();
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "getAccountInfo fail: ", e);
            // Errors from getClient as well as from the delegate end up here, so device or config
            // checks that throw are reported the same as delegate failures.
            return new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(),
                    e.getMessage(), null);
        }
    }

    @Override
    public AcApiResponse<AcAccountToken> getAccountToken() {
        try {
            IAcAccountClient client = getClient();
            if (client == null) {
                return new AcApiResponse<>(ResponseEnum.ERROR_GET_OP_AGENT_ERROR, null);
            }
            return client.getAccountToken();
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "getAccountToken fail: ", e);
            return new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(),
                    e.getMessage(), null);
        }
    }

    @Override
    public AcApiResponse<AcAccountToken> getV1Token() {
        try {
            IAcAccountClient client = getClient();
            if (client == null) {
                return new AcApiResponse<>(ResponseEnum.ERROR_GET_OP_AGENT_ERROR, null);
            }
            return client.getV1Token();
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "getV1Token fail: ", e);
            return new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(),
                    e.getMessage(), null);
        }
    }

    @Override
    public boolean isLogin() {
        try {
            IAcAccountClient client = getClient();

            // A missing client or any exception is reported as logged out rather than as an error.
            return client != null && client.isLogin();
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "isLogin fail: ", e);
            return false;
        }
    }

    @Override
    public void login(Context context, AcCallback<AcApiResponse<String>> callback) {
        try {
            IAcAccountClient client = getClient();
            if (client == null) {
                // Both failure paths report through the callback instead of returning, so the
                // caller always gets exactly one callback from this wrapper.
                callback.call(new AcApiResponse<>(ResponseEnum.ERROR_GET_OP_AGENT_ERROR,
                        null));
                return;
            }
            client.login(context, callback);
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "login fail:", e);
            callback.call(new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(),
                    e.getMessage(), null));
        }
    }

    @Override
    public AcApiResponse<String> refresh() {
        try {
            IAcAccountClient client = getClient();
            if (client == null) {
                return new AcApiResponse<>(ResponseEnum.ERROR_GET_OP_AGENT_ERROR, null);
            }
            return client.refresh();
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "login fail: ", e);
            return new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(),
                    e.getMessage(), null);
        }
    }

    @Override
    public void login(Context context, AcLoginParam acLoginParam,
                      AcCallback<AcApiResponse<String>> callback) {
        try {
            IAcAccountClient client = getClient();
            if (client == null) {
                callback.call(new AcApiResponse<>(ResponseEnum.ERROR_GET_OP_AGENT_ERROR,
                        null));
                return;
            }
            // The delegate takes over the callback from here, and this wrapper reports nothing
            // more unless the call throws synchronously.
            client.login(context, acLoginParam, callback);
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "login fail: ", e);
            callback.call(new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(),
                    e.getMessage(), null));
        }
    }
}
