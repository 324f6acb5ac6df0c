/*
 * Singleton open-SDK account manager behind the AcIAccountManager API. init must run first: it
 * keeps the application context and the open config, marks the web view and network helpers for
 * reset, installs trace storage, registers the logout receiver once and starts ARouter. Token work
 * is delegated to AcOpenConvertAccountClient and AcOpenStorageHelper, while logout callbacks live
 * in a static collection on AcOpenAccountOperateReceiver. Several methods record steps in a trace
 * chain, keyed by a fresh trace id, that is created, extended and closed through AcChainManager
 * and AcOpenAppUtil.
 */
package com.platform.usercenter.account.sdk.open;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.ams.AcAccountConfig;
import com.platform.usercenter.account.ams.AcIAccountManager;
import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.ams.ILogoutCallback;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.clients.IAcAccountClient;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.ams.trace.AcTraceHelper;
import com.platform.usercenter.account.sdk.open.broadcast.AcOpenAccountOperateReceiver;
import com.platform.usercenter.account.sdk.open.client.AcOpenConvertAccountClient;
import com.platform.usercenter.account.sdk.open.constants.AcOpenConstant;
import com.platform.usercenter.account.sdk.open.helper.AcOpenAccountTokenHelper;
import com.platform.usercenter.account.sdk.open.helper.AcOpenTraceStorage;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOldSecondaryTokenInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.web.AcOpenWebViewHelper;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.common.util.AcThreadPoolUtils;

import java.util.HashMap;

/**
 * @Description 账户portal
 */
@Keep
public class AcOpenAccountManager extends AcIAccountManager {


    private static final String TAG = "AcOpenAccountManager";

    /**
     * 单例模式
     */
    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the JVM creates the single
         * instance lazily and only once.
         */
        private static final AcOpenAccountManager INSTANCE = new AcOpenAccountManager();
    }

    /**
     * Application context set by init; refreshOldToken, getClient and getOldToken use it, so they
     * depend on init having run.
     */
    private Context mContext;

    private AcOpenAccountConfig currentOpenConfig;
    /**
     * Stays null until the first registration and is the guard that keeps the receiver from being
     * registered twice.
     */
    AcOpenAccountOperateReceiver receiver;


    public static AcOpenAccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    @Override
    protected void init(Context context, AcAccountConfig config) {
        String traceId = AcTraceHelper.createTraceId();
        AcLogUtil.i_ignore(TAG, "init invoke appid=" + (config == null ? "null" : config.getAppId()) + "traceId=" + traceId);
        // With a missing context or config nothing is stored; if only the config is missing, a
        // failed chain under app id "null" is recorded and closed.
        if (context == null || config == null) {
            if (context != null) {
                AcChainManager.createChain(traceId, "null", "0");
                AcChainManager.addChainNode(traceId, context.getApplicationContext(), new HashMap<>(),
                        System.currentTimeMillis(), System.currentTimeMillis(), "AcOpenAccountManager_init", "start", null, "config is null", null);
                AcOpenAppUtil.closeChain(traceId, context.getApplicationContext(), true);
            }
            return;
        }
        mContext = context.getApplicationContext();
        AcLogUtil.i(TAG, "init start");
        // Throws ClassCastException if the config is not an AcOpenAccountConfig.
        this.currentOpenConfig = (AcOpenAccountConfig) config;
        AcOpenWebViewHelper.setNeedReset(true);
        AcOpenNetworkUtil.setNeedReset(true);
        AcChainManager.INSTANCE.setTraceStorage(new AcOpenTraceStorage(mContext));
        // 注册同应用内局部广播
        registerLogoutReceiver(mContext);
        // Assumes the application context is an Application instance.
        ARouter.init((Application) context.getApplicationContext());
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private void registerLogoutReceiver(Context context) {
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(AcOpenConstant.getActionLogoutXor8());
        receiver = new AcOpenAccountOperateReceiver();
        // From API 26 the receiver is registered as not exported, so other apps cannot deliver
        // this action to it.
        if (Build.VERSION.SDK_INT >= 26) {
            AcLogUtil.i(TAG, "registerLogoutReceiver, SDK >= 26");
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AcLogUtil.i(TAG, "registerLogoutReceiver, SDK < 26");
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void refreshOldToken(final AcCallback<AcApiResponse<AcAccountToken>> result) {
        // Runs off the calling thread with a fresh client for the configured app id; the result
        // reaches the caller through the callback.
        AcThreadPoolUtils.runOnWorkerThread(() -> new AcOpenConvertAccountClient(mContext, currentOpenConfig.getAppId()).refreshOldToken(result));
    }

    @Override
    protected IAcAccountClient getClient(String appId) {
        // Creates a new client for each call; nothing is cached.
        return new AcOpenConvertAccountClient(mContext, appId);
    }

    @Override
    protected boolean isOpen() {
        return true;
    }

    @Override
    protected String getOldToken(Context context) {
        String traceId = AcTraceHelper.createTraceId();
        AcLogUtil.i_ignore(TAG, "getOldToken invoke traceId=" + traceId);
        // Reads currentOpenConfig, so calling this before init throws NullPointerException.
        AcChainManager.createChain(traceId, this.currentOpenConfig.getAppId(), "0");
        AcChainManager.addChainNode(traceId, context, new HashMap<>(),
                System.currentTimeMillis(), System.currentTimeMillis(), "AcOpenAccountManager_getOldToken", "start", null, null, null);
        // The stored open account token is checked first, then the secondary token saved before
        // H5. The first one present is returned without closing the chain.
        AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(context.getApplicationContext()).getAcOpenAccountToken();
        if (acOpenAccountToken != null) {
            AcLogUtil.i(TAG, "getOldToken_has acOpenAccountToken");
            return acOpenAccountToken.getSecondaryToken();
        }

        AcOldSecondaryTokenInfo oldSecondaryTokenInfo = AcOpenStorageHelper.getInstance(context.getApplicationContext()).getSecondaryTokenBeforeH5();
        if (oldSecondaryTokenInfo != null) {
            AcLogUtil.i(TAG, "getOldToken_has accountInfoBeforeH5");
            return oldSecondaryTokenInfo.getSecondaryToken();
        }
        // The end node and the chain close run only when neither token exists, and the empty
        // string then stands for no token.
        AcChainManager.addChainNode(traceId, context, new HashMap<>(),
                System.currentTimeMillis(), System.currentTimeMillis(), "AcOpenAccountManager_getOldToken", "end", null, null, true);
        AcOpenAppUtil.closeChain(traceId, mContext, true);
        return "";
    }

    @Override
    protected Intent getAccountSettingIntent(Context context) {
        String traceId = AcTraceHelper.createTraceId();
        AcLogUtil.i_ignore(TAG, "getAccountSettingIntent invoke traceId=" + traceId);
        // getConfig returns currentOpenConfig, so this also needs init.
        return AcOpenAccountTokenHelper.getInstance().getAccountInfoIntent(
                context.getApplicationContext(), this.getConfig().getAppId(), traceId);
    }

    @Override
    protected int getVersionCode() {
        // Same version code and name as AcOpenTeenageVerifyAgent reports.
        return 200304;
    }

    @Override
    protected String getVersionName() {
        return "2.3.4";
    }

    @Override
    protected void registerLogoutCallback(ILogoutCallback callback) {
        AcLogUtil.i_ignore(TAG, "registerLogoutCallback invoke ");
        if (callback != null) {
            // Null callbacks are ignored; the collection is static, so registrations are shared by
            // every receiver instance.
            AcOpenAccountOperateReceiver.logoutCallbacks.add(callback);
        }
    }

    @Override
    protected void unregisterLogoutCallback(ILogoutCallback callback) {
        AcLogUtil.i_ignore(TAG, "unregisterLogoutCallback invoke ");
        if (callback != null) {
            AcOpenAccountOperateReceiver.logoutCallbacks.remove(callback);
        }
    }


    public AcOpenAccountConfig getConfig() {
        return currentOpenConfig;
    }
}
