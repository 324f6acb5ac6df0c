/*
 * Singleton account manager that ties the SDK to the application context and routes
 * broadcast-driven login and logout events to caller callbacks. init must run before createClient,
 * which throws otherwise. The first init stores the application context and hands one setup task
 * to the thread-pool utility. That task registers two broadcast receivers and prepares the
 * logging, URL and network managers. Later init calls keep the stored context and only replace the
 * config. Login and logout callbacks live in static collections on AcIDAccountOperateReceiver, so
 * every caller of this class shares them.
 */
package com.oplus.accountsdk.service.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.account.AcIAccountManager;
import com.oplus.accountsdk.base.account.ILoginCallback;
import com.oplus.accountsdk.base.account.ILogoutCallback;
import com.oplus.accountsdk.base.account.clients.IAcAccountClient;
import com.oplus.accountsdk.base.account.config.AcAccountConfig;
import com.oplus.accountsdk.base.common.data.AcAppInfo;
import com.oplus.accountsdk.base.common.util.AcDeviceUtil;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.service.account.broadcast.AcIDAccountOperateReceiver;
import com.oplus.accountsdk.service.account.clients.AcClientWrapper;
import com.oplus.accountsdk.service.common.cache.AcIdLocalCacheUtils;
import com.oplus.accountsdk.service.common.hlog.AcHLogHelp;
import com.oplus.accountsdk.service.common.net.AcIdSdkNetManager;
import com.oplus.accountsdk.service.common.util.AcAccountUtils;
import com.oplus.accountsdk.service.common.util.AcAesUtils;
import com.oplus.accountsdk.service.old.heytap.broadcast.AcOldOperateReceiver;
import com.oplus.accountsdk.service.old.heytap.utils.AcOldConstants;
import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * IDAccountManager
 */
@Keep
public class AcIDAccountManager extends AcIAccountManager {
    private static final String TAG = "AcIDAccountManager";

    /**
     * Set only by the first init and null until then, which is what makes createClient throw.
     */
    private Context appContext;//avoid memory leak on app level
    /**
     * Replaced on every init call, so getConfig returns null before the first one.
     */
    private AcAccountConfig idConfig;

    /**
     * Holder idiom: the JVM builds INSTANCE once, when getInstance first loads this class.
     */
    private static class SingletonHolder {
        private static final AcIDAccountManager INSTANCE = new AcIDAccountManager();
    }

    public static AcIDAccountManager getInstance() {
        return AcIDAccountManager.SingletonHolder.INSTANCE;
    }

    @Override
    protected int getSdkVersion() {
        return 30201;
    }

    @NonNull
    private static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AcOldConstants.AcBroadcastConstants.g);
        intentFilter.addAction(AcOldConstants.AcBroadcastConstants.k);
        intentFilter.addAction(AcOldConstants.AcBroadcastConstants.l);
        intentFilter.addAction(AcOldConstants.AcBroadcastConstants.i);
        intentFilter.addAction(AcOldConstants.AcBroadcastConstants.h);
        intentFilter.addAction(AcOldConstants.AcBroadcastConstants.m);
        intentFilter.addAction(AcOldConstants.AcBroadcastConstants.j);
        intentFilter.addAction(AcOldConstants.AcBroadcastConstants.e);
        return intentFilter;
    }

    /**
     * Both receivers use the same filter and permission, so each matching broadcast reaches both
     * of them, and the system does not deliver broadcasts from senders lacking that permission.
     */
    private void registerOldReceiver(Context context) {
        IntentFilter intentFilter = AcIDAccountManager.getIntentFilter();
        AcIDAccountOperateReceiver sdkBroadcastReceiver = new AcIDAccountOperateReceiver();
        AcOldOperateReceiver oldSdkBroadcastReceiver = new AcOldOperateReceiver();
        // 只接收持有com.usercenter.permission.COMPONENT_SAFE权限的发送方的广播
        // Android 13 (TIRAMISU) 及以上显式指定exported标志
        if (Build.VERSION.SDK_INT < 33) {
            AcLogUtil.i(TAG, "registerLogoutReceiver, SDK < TIRAMISU");
            context.registerReceiver(sdkBroadcastReceiver, intentFilter, "com.veldatia.permission.COMPONENT_SAFE", null);
            context.registerReceiver(oldSdkBroadcastReceiver, intentFilter, "com.veldatia.permission.COMPONENT_SAFE", null);
        } else {
            AcLogUtil.i(TAG, "registerLogoutReceiver, SDK >= TIRAMISU");
            // From API 33 the overload with an explicit RECEIVER_EXPORTED flag is used, which
            // keeps the receivers reachable by other apps that hold the permission.
            context.registerReceiver(sdkBroadcastReceiver, intentFilter, "com.veldatia.permission.COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED);
            context.registerReceiver(oldSdkBroadcastReceiver, intentFilter, "com.veldatia.permission.COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    protected boolean isOpen() {
        return false ;
    }

    @Override
    protected IAcAccountClient createClient(String processName) {
        // The client wrapper needs the application context, so a call before init fails fast here.
        if (this.appContext == null) {
            throw new IllegalStateException("Please init context first!");
        }
        return new AcClientWrapper(processName, appContext);
    }

    @Override
    protected Intent getAccountSettingIntent(Context context) {
        Intent intent = new Intent(AcOldConstants.AcProviderAuthorities.c(context));
        // The version pair passed here matches the 30201 returned by getSdkVersion.
        AcAppInfo appInfo = AcAppInfo.getAppInfo(context, "3.2.1", 30201);
        intent.putExtra(AcOldConstants.EXTRA_NAME_ACTION_APPINFO, AcJsonUtils.toJson(appInfo));
        // SINGLE_TOP reuses the settings screen when it is already on top instead of stacking a
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public AcAccountConfig getConfig() {
        return this.idConfig;
    }

    @Override
    protected void init(Context context, AcAccountConfig idConfig) {
        // Only the first call stores the context and schedules setup, so repeated init calls skip
        // this block.
        if (this.appContext == null) {
            this.appContext = context.getApplicationContext();
            AcHLogHelp.b().c(appContext);
            // The setup steps are handed to the thread-pool utility as one lambda, which uses both
            // appContext and the original context argument.
            AcThreadPoolUtils.a().g(() -> {
                registerOldReceiver(appContext);
                AcAccountUtils.v(appContext);
                AccountUrlManager.init(appContext, AcDeviceUtil.f(context));
                String platformToken = AcIdLocalCacheUtils.D().p(context);
                // The cached value from AcIdLocalCacheUtils is preferred. When it is null or
                // empty, the AcDeviceUtil value is used, and the chosen string goes to the network
                // manager.
                String dName = TextUtils.isEmpty(platformToken) ? AcDeviceUtil.b() : platformToken;
                AcIdSdkNetManager.e(context).f(context, dName);
                AcIdLocalCacheUtils.D().C(AcAesUtils.c());
            });
        }
        // Runs on every call, so a later init swaps the config while the context stays the first
        // one.
        this.idConfig = idConfig;
        AcLogUtil.i(TAG, "init by appI: " + idConfig.getAppI());
    }

    @Override
    protected void registerLoginCallback(ILoginCallback callback) {
        AcLogUtil.i(TAG, "registerLoginCallback");
        // The static collection holds the callback for the whole process until
        // unregisterLoginCallback removes it.
        AcIDAccountOperateReceiver.d.add(callback);
    }

    @Override
    protected void registerLogoutCallback(ILogoutCallback callback) {
        AcLogUtil.i(TAG, "registerLogoutCallback");
        // Same sharing rule as login callbacks; unregisterLogoutCallback removes the reference.
        AcIDAccountOperateReceiver.c.add(callback);
    }

    @Override
    protected void unregisterLoginCallback(ILoginCallback callback) {
        AcLogUtil.i(TAG, "unregisterLoginCallback");
        AcIDAccountOperateReceiver.d.remove(callback);
    }

    @Override
    protected void unregisterLogoutCallback(ILogoutCallback callback) {
        AcLogUtil.i(TAG, "unregisterLogoutCallback");
        AcIDAccountOperateReceiver.c.remove(callback);
    }
}
