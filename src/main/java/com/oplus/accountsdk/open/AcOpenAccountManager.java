/*
 * Acts as the open-variant account manager singleton. init stores the application context and the
 * open config, starts API and server-host setup on a worker thread, and registers one broadcast
 * receiver for the login and logout actions. Login and logout callbacks are kept in static
 * collections on that receiver, so registering a listener here adds it to those collections. Other
 * agents in this package read the stored config through getConfig, which stays null until init has
 * run, and treat null as not configured. isOverseaOnePlus derives a brand-and-region flag from the
 * same config.
 */
package com.oplus.accountsdk.open;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.oplus.accountsdk.base.account.AcIAccountManager;
import com.oplus.accountsdk.base.account.ILoginCallback;
import com.oplus.accountsdk.base.account.ILogoutCallback;
import com.oplus.accountsdk.base.account.clients.IAcAccountClient;
import com.oplus.accountsdk.base.account.config.AcAccountConfig;
import com.oplus.accountsdk.base.account.config.AcOpenAccountConfig;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.apis.AcOpenApiManager;
import com.oplus.accountsdk.open.broadcast.AcOpenAccountOperateReceiver;
import com.oplus.accountsdk.open.clients.AcOpenInnerAccountClient;
import com.oplus.accountsdk.open.constant.AcOpenConstants;
import com.oplus.accountsdk.open.net.AcOpenSdkNetManager;
import com.oplus.accountsdk.open.util.AcOpenAccountUtils;
import com.oplus.accountsdk.open.util.cache.AcOpenLocalCacheUtils;

/**
 * Oplus账号服务外部注册管理类
 */
@Keep
public class AcOpenAccountManager extends AcIAccountManager {

    private static final String TAG = "AcOpenAccountManager";
    /**
     * Application context captured in init and later handed to every account client built by
     * createClient; it is null until init runs.
     */
    private Context mContext;
    /**
     * Config from the last init call, shared with the verify, teenage and ticket agents through
     * getConfig.
     */
    private AcOpenAccountConfig currentOpenConfig;
    /**
     * The single login/logout receiver; once it is non-null, later init calls skip registering
     * again.
     */
    AcOpenAccountOperateReceiver receiver;

    public static AcOpenAccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created the first time getInstance is called, when this nested
     * class is initialized.
     */
    private static class SingletonHolder {
        private static final AcOpenAccountManager INSTANCE = new AcOpenAccountManager();
    }

    @Override
    protected int getSdkVersion() {
        return 30000;
    }

    /**
     * Registers at most one receiver for both actions; calls after the first return early because
     * the field is already set.
     */
    private void registerLogoutReceiver(Context context) {
        if (receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AcOpenConstants.getLogoutAction());
        intentFilter.addAction(AcOpenConstants.getLoginAction());
        receiver = new AcOpenAccountOperateReceiver();
        // From API 26 the receiver is registered with the not-exported flag; older versions use
        // the plain two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AcLogUtil.i(TAG, "registerLogoutReceiver, SDK >= 26");
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AcLogUtil.i(TAG, "registerLogoutReceiver, SDK < 26");
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 开放版本是否实现
     */
    @Override
    protected boolean isOpen() {
        return true;
    }

    public AcOpenAccountConfig getConfig() {
        return currentOpenConfig;
    }

    /**
     * 注册登录回调
     */
    @Override
    protected void registerLoginCallback(ILoginCallback loginCallback) {
        // Null callbacks are ignored; others go into the receiver's static collection, so they are
        // process-wide rather than tied to this instance.
        if (loginCallback != null) {
            AcOpenAccountOperateReceiver.sLoginCallbacks.add(loginCallback);
        }
    }

    /**
     * 解注册回调
     */
    @Override
    protected void unregisterLoginCallback(ILoginCallback loginCallback) {
        if (loginCallback != null) {
            AcOpenAccountOperateReceiver.sLoginCallbacks.remove(loginCallback);
        }
    }

    /**
     * 注册注销回调
     */
    @Override
    protected void registerLogoutCallback(ILogoutCallback logoutCallback) {
        AcLogUtil.i(TAG, "registerLogoutCallback invoke ");
        if (logoutCallback != null) {
            AcOpenAccountOperateReceiver.sLogoutCallbacks.add(logoutCallback);
        }
    }

    /**
     * 解注册回调
     */
    @Override
    protected void unregisterLogoutCallback(ILogoutCallback logoutCallback) {
        AcLogUtil.i(TAG, "unregisterLogoutCallback invoke ");
        if (logoutCallback != null) {
            AcOpenAccountOperateReceiver.sLogoutCallbacks.remove(logoutCallback);
        }
    }

    @Override
    protected Intent getAccountSettingIntent(Context context) {
        // Relies on init having run: the trace id is built from the configured app id, so
        // getConfig must be non-null here.
        String traceId = AcBaseTraceHelper.createTraceId(getConfig().getAppI());
        return AcOpenAccountUtils.createIntent(context, "com.veldatia.action.activity.SDK_CORE_SETTING",
                traceId,
                "user_center");
    }

    @Override
    protected IAcAccountClient createClient(String appId) {
        // Clients get the application context stored by init, so calling this before init passes a
        // null context.
        return new AcOpenInnerAccountClient(mContext, appId);
    }

    @Override
    protected void init(Context context, AcAccountConfig config) {
        //traceId
        String traceId = AcBaseTraceHelper.createTraceId(config.getAppI());
        AcLogUtil.i(TAG, "init invoke appid=" + config.getAppI() + "traceId=" + traceId, true);
        // Keeps the application context rather than the caller's, since this singleton outlives
        // any single activity.
        mContext = context.getApplicationContext();
        AcLogUtil.i(TAG, "init start");
        // The cast requires an AcOpenAccountConfig, and any other subtype throws
        // ClassCastException. The field is set before the task below is queued, so that task and
        // later readers see it.
        currentOpenConfig = (AcOpenAccountConfig) config;

        // API init and host selection run on the pool, so init returns before they finish; the
        // receiver registration below does not wait for them.
        AcThreadPoolUtils.getInstance().execute(() -> {
            AcOpenApiManager.getInstance().init(context, traceId, currentOpenConfig, response -> AcLogUtil.d(TAG, "init end"));

            String countryCache = AcOpenLocalCacheUtils.getInstance().getCountry(context);
            // A non-empty cached country wins over the configured one. For example, a cache of
            // "DE" with config country "CN" selects "DE", while an empty cache falls back to "CN".
            String country = TextUtils.isEmpty(countryCache) ? ((AcOpenAccountConfig)config).getCountry() : countryCache;
            AcOpenSdkNetManager.getInstance(context).updateServerHost(context, country);
        });
        registerLogoutReceiver(mContext);
    }


    /**
     * 是否是海外版本的OnePlus
     *
     * @return true 海外版本的OnePlus false 其他版本
     */
    public boolean isOverseaOnePlus() {
        // Before init the config is null and the answer is false.
        if (getConfig() == null) {
            return false;
        }
        // True only when the brand matches the OnePlus brand name and the country is not "CN",
        // both ignoring case. Brand "oneplus" with country "in" gives true, with "cn" gives false,
        // and a null country counts as not CN.
        return AcOpenAccountConfig.Brand.BRAND_ONEPLUS.getName().equalsIgnoreCase(currentOpenConfig.getBrand()) && !"CN".equalsIgnoreCase(currentOpenConfig.getCountry());
    }

}
