/*
 * Static entry point that sets up the SDK once per process and tears it down again. The
 * synchronized four-argument init does the work, and the other overloads and initV2 all funnel
 * into it. It checks the shared init flag from BaseSdkAgent, registers activity lifecycle
 * callbacks and a settings observer for the log switch, initializes the core, then builds a
 * BizAgentImpl and hands it to BaseSdkAgent. It finishes by scheduling further setup on a
 * background executor. destroy undoes those registrations, and one static crash receiver is
 * registered lazily when a crash listener is added.
 */
package com.heytap.msp.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.UpgradeCallback;
import com.heytap.msp.sdk.base.common.EnvConstants;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.heytap.msp.sdk.base.interfaces.IMspStatistics;
import com.heytap.msp.sdk.common.crash.AppCrashManager;
import com.heytap.msp.sdk.common.crash.AppCrashReceiver;
import com.heytap.msp.sdk.common.crash.MspCrashListener;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.Reflector;
import com.heytap.msp.sdk.core.BizAgentImpl;
import com.heytap.msp.sdk.core.CoreInitializer;
import com.heytap.msp.sdk.core.ContextBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkAgent {

    private static final String TAG = "SdkAgent";

    /**
     * One shared receiver instance, so destroy can unregister exactly the object that
     * registerCrashReceiver registered.
     */
    private static AppCrashReceiver sAppCrashReceiver = new AppCrashReceiver();

    /**
     * True while the crash receiver is registered; compareAndSet in registerCrashReceiver and
     * destroy limits registration and unregistration to once each, even under repeated calls.
     */
    private static final AtomicBoolean sCrashReceiverRegistered = new AtomicBoolean(false);

    /**
     * 初始化SDKAgent
     *
     * @param context 调用方SDK的Context
     */
    public static void init(final Context context) {
        init(context, null);
    }

    /**
     * 初始化SDKAgent
     *
     * @param context 调用方SDK的Context
     */
    public static int init(final Context context, final UpgradeCallback upgradeCallback) {
        // The trailing false becomes the single boxed vararg, so the not-intercept-all flag ends
        // up false.
        return init(context, upgradeCallback, null, false);
    }

    /**
     * 初始化SDKAgent
     *
     * @param context 调用方SDK的Context
     */
    public static void init(final Context context, final boolean isDebug) {
        init(context, null, isDebug);
    }

    /**
     * 初始化SDKAgent
     *
     * @param context         调用方SDK的Context
     * @param upgradeCallback 检测升级结果回调
     */
    public static int init(final Context context, final UpgradeCallback upgradeCallback, final boolean isDebug) {
        // Debug logging is switched on before the init check, so it takes effect even if the SDK
        // was already initialized.
        if (isDebug) {
            MspLog.setDebug(true);
        }
        return init(context, upgradeCallback, null, false);
    }

    /**
     * Returns 0 on success, 1 if already initialized and -2 for a null context. It is synchronized
     * on the class, so initV2 and the other overloads run one at a time.
     */
    @Deprecated
    public static synchronized int init(final Context context, final UpgradeCallback upgradeCallback,
                                        IMspStatistics mspStatistics, Object... packagenames) {
        MspLog.info(TAG, "SdkAgent init " + SensitiveInfoUtils.desensitize("1.11.22") + "_");
        MspLog.info(TAG, "env:" + EnvConstants.ENV + " isDebug:false");

        AtomicBoolean isInit = BaseSdkAgent.getInitFlag();//base agent静态方式只允许执行一次

        // The flag is set only at the end, so an exception from a later step leaves it false and a
        // later call starts over.
        if (isInit.get()) {
            MspLog.debug(TAG, "SdkAgent initialized");
            return 1;//已经初始化过
        }

        if (context == null) {
            MspLog.error(TAG, "context is null");
            return -2;
        }

        // Falls back to the given context when it reports no application context.
        Context appContext = context;
        if (context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }

        try {
            // 通过反射将AsyncTask的默认执行器设置为THREAD_POOL_EXECUTOR
            Class cls = AsyncTask.class;
            // A failure here is only logged; init carries on without it.
            Reflector.on(cls).method("setDefaultExecutor", Executor.class).call(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            MspLog.error(TAG, "init: " + e.getMessage());
        }

        // Lifecycle callbacks are registered on the Application, so a non-Application context is
        // reached through its application context.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
        } else {
            ((Application) appContext.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
        }

        ContentResolver contentResolver = context.getContentResolver();
        // Watches the log_switch_type system setting and its descendant URIs, so the log switch
        // refreshes while running; destroy unregisters this same observer.
        contentResolver.registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, logSwitchObserver);

        CoreInitializer.getInstance().init(appContext);

        BizAgentImpl agent;
        boolean isNotInterceptAllSet = false;
        // Only a Boolean in the first vararg slot is read. The false from the shorter overloads
        // and the flag from initV2 arrive here boxed, and any other value or extra entries leave
        // the flag false.
        if (null != packagenames && packagenames.length != 0 && packagenames[0] instanceof Boolean) {
            isNotInterceptAllSet = (boolean) packagenames[0];
        }
        agent = new BizAgentImpl(appContext, mspStatistics, isNotInterceptAllSet);

        // The agent built above is handed over here, and asyncInitOther then calls initOther on
        // this same BaseSdkAgent instance.
        BaseSdkAgent.getInstance().init(appContext, agent, new ContextBinder(appContext), upgradeCallback);
        asyncInitOther(appContext);

        // Set after the background task is queued, so initOther may still be running when init
        // returns 0.
        isInit.set(true);
        MspLog.debug(TAG, "BaseSdkAgent init finish");
        return 0;
    }

    /**
     * 添加监听sdk某个进程奔溃信息的接口
     *
     * @param context        调用方SDK的Context
     * @param processName    sdk内子服务的进程名
     * @param crashListener  崩溃监听回调
     */
    public static void addMspProcessCrashListener(Context context, String processName,
                                                  MspCrashListener crashListener) {
        MspLog.debug(TAG, "addMspProcessCrashListener");

        if (context == null || context.getApplicationContext() == null) {
            return;
        }

        // The receiver is registered before the listener is added; repeated calls register it only
        // once.
        registerCrashReceiver(context);
        AppCrashManager.getInstance().addMspProcessCrashListener(context, processName, crashListener);
    }

    //开关的跟踪器
    static ContentObserver logSwitchObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            MspLog.refreshLogSwitch();
            super.onChange(selfChange);
        }
    };

    private static void asyncInitOther(Context context) {
        ThreadExecutor.getInstance().execute(() -> BaseSdkAgent.getInstance().initOther());
    }


    /**
     * 设置不拦截的应用列表
     */
    public static void setNotInterceptList(List<String> packagenames) {
        // Supplying a not-intercept list turns intercept-all on; the list names the exceptions to
        // it.
        BaseSdkAgent.setInterceptAll(true);
        BaseSdkAgent.setNotInterceptList(packagenames);
    }

    /**
     * 设置是否拦截全部应用
     */
    public static void setInterceptAll(boolean packagenames) {
        // Clears any exception list so one set by an earlier setNotInterceptList call does not
        // carry over.
        BaseSdkAgent.setInterceptAll(packagenames);
        BaseSdkAgent.setNotInterceptList(new ArrayList<>());
    }

    public static void destroy() {
        Context context = BaseSdkAgent.getInstance().getContext();
        if (context != null) {
            ((Application) (context instanceof Application ? context : context.getApplicationContext())).unregisterActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance());
            context.getContentResolver().unregisterContentObserver(logSwitchObserver);
            // Resetting the flag lets a later registerCrashReceiver call register the receiver
            // again.
            if (sCrashReceiverRegistered.compareAndSet(true, false)) {
                context.getApplicationContext().unregisterReceiver(sAppCrashReceiver);
            }
        }
        BaseSdkAgent.getInstance().destroy();
    }


    public static synchronized int initV2(final Context context, final UpgradeCallback upgradeCallback,
                                          IMspStatistics mspStatistics, boolean isNotInterceptAllSet) {
        // The boolean is boxed into the first vararg slot, which init reads as the
        // not-intercept-all flag.
        return init(context, upgradeCallback, mspStatistics, isNotInterceptAllSet);
    }

    /**
     * 注册广播接收器，接收服务子进程发出的崩溃广播
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static void registerCrashReceiver(Context context) {
        MspLog.debug(TAG, "registerCrashReceiver");
        // Only the caller that flips false to true registers; every other caller returns here.
        if (!sCrashReceiverRegistered.compareAndSet(false, true)) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.heytap.htms.sub_process_crash");
        // This is the device's API level. Level 33 is TIRAMISU, the first with a registerReceiver
        // overload that takes an export flag, so the receiver is marked exported to get crash
        // broadcasts from the service's child processes.
        int targetSdkVersion = Build.VERSION.SDK_INT;
        Context appContext = context.getApplicationContext();

        if (targetSdkVersion >= 33) {
            appContext.registerReceiver(sAppCrashReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(sAppCrashReceiver, filter);
        }
    }
}
