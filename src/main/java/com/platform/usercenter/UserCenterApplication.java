/*
 * Sets up the user-center process. attachBaseContext initialises base app state, the runtime
 * environment and log collection before onCreate runs. onCreate then registers receivers and
 * observers, installs the default EventBus with a subscriber index, initialises the key store, and
 * moves UWS agent and cloud-config setup onto a background worker. The lifecycle callback, both
 * receivers and the account observer are registered only when the current process name matches the
 * main package, so other processes skip them. getResources returns what
 * DisplayUtils.getFontNoScaleResource builds from the base resources.
 */
package com.platform.usercenter;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipProvider;
import com.platform.usercenter.app.CloseBroadCastReceiver;
import com.platform.usercenter.app.RegionSwitchedBroadcastReceiver;
import com.platform.usercenter.app.UCActivityLifeCycleCallback;
import com.platform.usercenter.app.UCContentObserver;
import com.platform.usercenter.config.cloudconfig.UcCloudConfigManager;
import com.platform.usercenter.constant.CommonConstants;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.newcommon.util.AccountStatusObserveHelper;
import com.platform.usercenter.newcommon.util.DisplayUtils;
import com.platform.usercenter.path.RallyPath;
import com.platform.usercenter.sdk.captcha.UCCaptchaConstants;
import com.platform.usercenter.sim.SysInfoHelper;
import com.platform.usercenter.support.Constants;
import com.platform.usercenter.support.webview.uws.UwsAccountServiceIm;
import com.platform.usercenter.support.webview.uws.UwsAndroidBasicServiceIm;
import com.platform.usercenter.support.webview.uws.UwsBasicInfoServiceIm;
import com.platform.usercenter.support.webview.uws.UwsJumpServiceIm;
import com.platform.usercenter.support.webview.uws.UwsStatisticServiceIm;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.KeyStoreManager;
import com.platform.usercenter.uws.UwsAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UserCenterApplication extends Application{

    public static boolean mAccountStatus;
    /**
     * 图片SD缓存路径
     */
    public static String BITMAP_CACHE_PATH = RallyPath.HTOS_USERCENTER_FORMAT_PATH + File.separator + "cache";

    /**
     * Kept as a field so the registered receiver is this one instance; it is created in every
     * process, though only the main process registers it.
     */
    public final CloseBroadCastReceiver mCloseBroadCastReceiver = new CloseBroadCastReceiver();

    /**
     * Registered for account status changes only in the main process.
     */
    public final ContentObserver mContentObserver = new UCContentObserver(null);

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so each call goes through DisplayUtils with the
        // superclass resources.
        return DisplayUtils.getFontNoScaleResource(this, super.getResources());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs right after super.attachBaseContext, so the base context exists. It also runs
        // before any content provider and before Application.onCreate, which is why these helpers
        // are initialised here.
        BaseApp.init(this);
        UCRuntimeEnvironment.init(this);
        // A log-collection failure is caught and printed, so it cannot stop app start-up.
        try {
            LogCollectManager.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Receivers are registered before the EventBus and key store are set up; nothing here
        // waits for the background work started last.
        initReceiverAndObserver();

        // installDefaultEventBus makes EventBus.getDefault() return this instance. It throws if a
        // default bus already exists, so it must run once per process.
        EventBus.builder().addIndex(new UCEventBusIndex()).installDefaultEventBus();

        //初始化KeyStore Manager
        KeyStoreManager.init();

        initInBackGround();
    }

    private void initInBackGround() {
        // Runs on a worker thread, so UWS and cloud config may not be ready when onCreate returns;
        // UWS is always built before cloud config is checked.
        BackgroundExecutor.getWorkExecutor().execute(() -> {
            initUws();
            initCloudConfig();
        });
    }

    private void initCloudConfig() {
        // If the route resolves to nothing or getCtaStatus is false, cloud config is skipped for
        // this whole start.
        IVipProvider vipProvider = (IVipProvider) ARouter.getInstance().build("/Vip/vip_provider").navigation();
        if (vipProvider != null && vipProvider.getCtaStatus()) {
            // initCloudConfig runs before updateConfig.
            UcCloudConfigManager.getInstance().initCloudConfig(this);
            UcCloudConfigManager.getInstance().updateConfig();
        }
    }

    /**
     * 注册广播等
     */
    private void initReceiverAndObserver() {
        UCCaptchaConstants.isDebug = EnvConstantManager.getInstance().DEBUG();
        // The process name is found from the current pid and compared with the main package name,
        // ignoring case; any other process skips everything in this block.
        String processName = SysInfoHelper.getProcessName(this, android.os.Process.myPid());
        if (CommonConstants.USERCENTRT_PKG_NAGE.equalsIgnoreCase(processName)) {
            registerActivityLifecycleCallbacks(new UCActivityLifeCycleCallback());

            IntentFilter mCloseFilter = new IntentFilter("com.green.usercenter.intent.close");
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach
            // it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mCloseBroadCastReceiver, mCloseFilter);

            registerReigonSwitchedReceiver(this);

            AccountStatusObserveHelper.addObserver(
                    this, mContentObserver);
        }
    }

    /**
     * 初始化Uws
     */
    private void initUws() {
        new UwsAgent.Builder(this)
                .setDebug(EnvConstantManager.getInstance().DEBUG())
                .setAccountService(new UwsAccountServiceIm())
                .setBasicInfoService(new UwsBasicInfoServiceIm())
                .setJumpService(new UwsJumpServiceIm())
                .setStatisticService(new UwsStatisticServiceIm())
                .setAndroidBasicService(new UwsAndroidBasicServiceIm())
                .create();
    }

    /**
     * 注册接收地区切换广播
     */
    private void registerReigonSwitchedReceiver(Context context) {
        RegionSwitchedBroadcastReceiver receiver = new RegionSwitchedBroadcastReceiver();
        IntentFilter filter = new IntentFilter(Constants.BROADCAST_REGION_SWITCHED);
        // Registered with the system through the given context rather than LocalBroadcastManager,
        // unlike the close receiver.
        context.registerReceiver(receiver, filter);
    }

}
