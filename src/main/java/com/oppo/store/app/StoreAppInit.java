/*
 * Runs the app's startup sequence. initApp installs an RxJava error handler and reads the saved
 * privacy consent flag once. It then configures APM, runs component setup on the calling thread
 * and queues the remaining work on a background executor. The consent flag decides whether the
 * account, community and model SDKs start in both paths. A lifecycle observer registered during
 * setup later starts core services on demand for certain pages, and refreshes the launcher badge
 * when the app leaves the foreground.
 */
package com.oppo.store.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.heytap.store.apm.ApmClient;
import com.heytap.store.apm.config.ApmConfig;
import com.heytap.store.base.core.activity.StoreResources;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.ativitylifecycle.IActivitiesLifecycleObserver;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.QuickAppProxy;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.app.ActivityStartUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.base.core.util.calendar.CalendarProxy;
import com.heytap.store.base.core.util.thread.AppThreadExecutor;
import com.heytap.store.business.personal.own.utils.PersonalUtils;
import com.heytap.store.business.rn.ui.base.OReactActivity;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.community.discovery.CommunitySdk;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.oppo.store.config.UrlConfig;
import com.oppo.store.deeplink.DeeplinkHandlerImpl;
import com.oppo.store.globalnotification.GlobalNotificationManager;
import com.oppo.store.hook.WifiManagerProxy;
import com.oppo.store.model.APPInitModel;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.util.BadgeUtil;
import com.oppo.store.util.NotificationManagerHelper;
import com.oppo.store.util.OapsProxy;
import com.store.tool.Ost;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Holds no state of its own: each step reads its settings from SpUtil or receives the privacy flag
 * from initApp as a parameter.
 */
class StoreAppInit implements IAppInit {

    private void initOst(Application application) {
        new Ost.Builder(application).build();
    }

    private void initStoreComponents(final Application application, final boolean privacyAccepted) {
        // The preference stores an opt-out, so a missing key (false) leaves night mode enabled and
        // only an explicit true turns it off.
        boolean isNightModeEnable = !SpUtil.getBoolean("store_app_night_mode_off", false);
        StoreResources.INSTANCE.setNightModeEnable(isNightModeEnable);
        if (!isNightModeEnable) {
            // When night mode is off, the application context's configuration is forced to the day
            // UI mode, so resources resolved through it ignore the system dark setting.
            final Context context = ContextGetter.getApplication();
            Configuration config = context.getResources().getConfiguration();
            config.uiMode = Configuration.UI_MODE_NIGHT_NO;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        registerActivityObserver();
        initUrlConfig(application);
        initOst(application);
        ActivityStartUtil.setDeeplinkHandler(new DeeplinkHandlerImpl());
        ActivityStartUtil.initLinkCommand();

        NotificationManagerHelper.createNotificationChannels(application);
        // The account and community SDKs start only if consent was already recorded, while
        // notification channels above are created either way.
        if (privacyAccepted) {
            UserCenterProxy.getInstance().init();
            UserCenterProxy.getInstance().attachContext(application);
            CommunitySdk.INSTANCE.init(application, false);
        }
        // The version code and name are passed as literals rather than read from the installed
        // package.
        DeviceInfoUtil.setApkVersion(406902, "4.69.2");
        PersonalUtils.INSTANCE.setCachedValue("4.69.2_e0b27ff154_260522");
        ActivityCollectionManager.Companion.getInstance().init(application);
        OapsProxy.getInstance().init();
        CalendarProxy.getInstance().initCalendar();
        QuickAppProxy.getInstance().initInstant();
        GlobalNotificationManager.INSTANCE.init();
        WifiManagerProxy.hook();
    }

    private void initBackgroundTasks(final Application application, final boolean privacyAccepted) {
        // Everything in this task runs off the calling thread, so initApp can return before these
        // steps finish.
        AppThreadExecutor.getInstance().executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clears all WebView cookies at each startup, and any exception is ignored so
                    // the later steps in this task still run.
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookies(null);
                    cookieManager.flush();
                } catch (Exception ignored) {
                }
                if (privacyAccepted) {
                    APPInitModel.initSdk(application);
                }
                AppConfig.initDefaultConfig();
                // File URI exposure detection exists only from API 24 (N), and setVmPolicy
                // replaces any VM policy set before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    builder.detectFileUriExposure();
                    StrictMode.setVmPolicy(builder.build());
                }
            }
        });
    }

    private static void handleRxError(Throwable throwable) throws Exception {
    }

    /**
     * With a global handler set, RxJava passes errors it cannot deliver to handleRxError instead
     * of throwing them on the current thread. initApp installs it first so the rest of startup is
     * covered.
     */
    private void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleRxError(throwable);
            }
        });
    }

    /**
     * The UrlConfig instance is discarded, so only its constructor's effects remain, and LogUtils
     * debug output is switched off.
     */
    private void initUrlConfig(Context context) {
        new UrlConfig();
        LogUtils.INSTANCE.setDebug(false);
    }

    /**
     * Starts the core services lazily for pages opened before them and refreshes the launcher badge
     * when the app leaves the foreground.
     */
    private void registerActivityObserver() {
        ActivityCollectionManager.Companion.getInstance().addLifecycleObserver(new IActivitiesLifecycleObserver() {
            @Override
            public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
                // Fallback for when core services have not started yet. A ProductDetailActivity
                // (matched by a substring of the simple class name) or an OReactActivity triggers
                // initCoreServices, and any other activity does nothing.
                if (!RetrofitManager.getInstance().isInitialized()) {
                    if (activity.getClass().getSimpleName().contains("ProductDetailActivity") || activity instanceof OReactActivity) {
                        new StorePlatformInit().initCoreServices(activity.getApplication());
                    }
                }
            }

            @Override
            public void onActivityDestroyed(@Nullable Activity activity) {

            }

            @Override
            public void onActivityStarted(@Nullable Activity activity, boolean isPostNotify) {

            }

            @Override
            public void onActivityPaused(@Nullable Activity activity) {

            }

            @Override
            public void onActivityStopped(@Nullable Activity activity, boolean isPostNotify) {
                // Badge and background handling run only after privacy consent has been stored.
                if (!SpUtil.getBoolean("privacy_statu", false)) {
                    return;
                }
                // Continues in two cases: a MainActivity that is finishing, or a stopped activity
                // that is not finishing but is still the tracked top activity. An activity stopped
                // because another one covered it returns early.
                boolean isFinishing = activity.isFinishing() && (activity.getLocalClassName().contains("MainActivity"));
                boolean isOnFront = !activity.isFinishing() && ActivityCollectionManager.Companion.getInstance().getTopActivity() == activity;
                if (!isFinishing && !isOnFront) {
                    return;
                }
                // The remote switch defaults to true when unset and clears the badge to 0. When it
                // is off, the stored push message count is shown, cast from long to int.
                if (CommonGlobalConfigViewModel.INSTANCE.getSwitchConfig("common_config", "DESKTOP_RED_DOT_CLEAN", true)) {
                    BadgeUtil.setBadgeCount(activity, 0);
                } else {
                    BadgeUtil.setBadgeCount(activity, (int) SpUtil.getLong("message_count_push", 0L));

                }
                APPInitModel.onAppBackground();
            }

            @Override
            public void onActivityResumed(@Nullable Activity activity) {

            }
        });

    }


    @Override
    public void initApp(final Application application) {
        initRxErrorHandler();
        // Read once and passed down, so both the component setup and the background task use the
        // same consent value.
        final boolean privacyAccepted = SpUtil.getBoolean("privacy_statu", false);
        // One switch, defaulting to on, enables both APM collection and reporting.
        boolean isApmTrackEnable = SpUtil.getBoolean("apm_switch", true);
        ApmConfig apmConfig = new ApmConfig();
        apmConfig.setDebug(com.heytap.store.base.core.state.UrlConfig.DEBUG);
        apmConfig.setPrivacyAgreed(privacyAccepted);
        apmConfig.setApmEnabled(isApmTrackEnable);
        apmConfig.setReportEnabled(isApmTrackEnable);
        ApmClient.init(application, apmConfig);
        // Setup on the calling thread finishes before the background task is queued.
        initStoreComponents(application, privacyAccepted);
        initBackgroundTasks(application, privacyAccepted);
    }

    @Override
    public void destroy() {

    }
}
