/*
 * Static start-up coordinator for the app. initSdk prepares global parameters and device info,
 * then initialize runs once (guarded by initStarted): it registers a login callback and starts
 * config and service requests. The login result, whether success or failure, leads to
 * preloadAppData, then loadAppSwitch, then refreshHomeData; if the app is in the background, that
 * last step waits for the next activity start. A main-thread task one second later reads the
 * common_config switches from CommonGlobalConfigViewModel, persists them and applies UI strings
 * and retry delays. State is shared through the loggedIn and initStarted statics and the
 * AppConfig, CommonConfig and RetryConfig singletons.
 */
package com.oppo.store.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.heytap.network.converter.RetryConfig;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.ativitylifecycle.IActivitiesLifecycleObserver;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.widget.state.CommonConfig;
import com.heytap.store.business.personal.service.IPersonalService;
import com.heytap.store.business.service.service.IServiceService;
import com.heytap.store.homeservice.IHomeService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginCallBack;
import com.heytap.store.usercenter.LoginStateChangeListener;
import com.oppo.community.discovery.CommunitySdk;
import com.oppo.http.RetrofitManager;
import com.oppo.model.AbTestConfigCenter;
import com.oppo.store.ContextGetter;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.auth.RealmeAccessHostRegistration;
import com.oppo.store.auth.RmAuth;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.heytap.store.homemodule.data.HomeResponseData;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.protobuf.Switches;
import com.oppo.store.protobuf.UserInfo;
import com.oppo.store.util.ConfigRegisterHelper;
import com.oppo.store.util.RNUpdateHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.advert.oaid.SAOaidHelper;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class APPInitModel {
    /**
     * Only loginSuccess sets this to true; nothing in this class resets it to false.
     */
    public static boolean loggedIn;//获取登录标志
    private static final String TAG = "APPInitModel";
    /**
     * Set by initialize and read by onAppBackground; this class never resets it, so initialization
     * runs at most once per process through initialize.
     */
    public static AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Each call issues a fresh switch load, so every login outcome and every background transition
     * after start-up repeats the request.
     */
    static void preloadAppData() {
        //加载开关配置
        loadAppSwitch();
    }

    /**
     * Called when the app leaves the foreground. Once initialisation has started, the switch
     * config is loaded again; loadAppSwitch waits for the next activity start while in background.
     */
    public static void onAppBackground() {
        // Before initialize has run, background transitions do nothing, so the switch config is
        // first requested through the login flow.
        if (!initStarted.get()) {
            return;
        }
        preloadAppData();
    }

    /**
     * Runs inside the delayed task in initConfigAndServices, so it reads whatever common_config
     * values the view model holds one second after the multi-config request.
     */
    static void refreshCommonConfig() {
        //更新通用文案配置
        applyCommonStrings();
    }

    /**
     * Both login outcomes end in preloadAppData, so the switch load and home preload depend on
     * this callback; if the user service is not routed, neither is triggered from here.
     */
    private static void registerLoginCallback() {
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService != null) {
            userService.requestLogin(new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo accountInfo) {
                    loggedIn = true;
                    RmAuth.services.updatePrivacyHook(accountInfo.getSsoid());
                    StatisticsUtil.changeLoginState(true);
                    // The switch preload is chained onto this avatar request, so it starts only
                    // once the request completes; failure also clears the statistics login, while
                    // success binds the returned oid.
                    RetrofitManager.getInstance().create(AdApiService.class)
                            .getOpenAvatar()
                            .subscribeOn(Schedulers.io())
                            .subscribe(new HttpResultSubscriber<UserInfo>() {
                                @Override
                                protected void onFailure(Throwable e) {
                                    super.onFailure(e);
                                    preloadAppData();
                                    StatisticsUtil.logout();
                                }

                                @Override
                                protected void onSuccess(UserInfo data) {
                                    // An empty oid skips the statistics login but still triggers
                                    // preloading.
                                    if (!TextUtils.isEmpty(data.oid)) {
                                        StatisticsUtil.login(data.oid);
                                    }
                                    preloadAppData();
                                }
                            });
                    // Registered right away, before the avatar request above completes.
                    StatisticsUtil.registerSuperProperties("ssoid", accountInfo.getSsoid());
                    IPersonalService personalService = HTAliasRouter.getInstance().getService(IPersonalService.class);
                    if (personalService != null) {
                        personalService.refreshUserInfo(false, GlobalParams.isCommunityAPP());
                    }
                }

                @Override
                public void loginFailed() {
                    // A failed login clears the privacy hook with null before preloading
                    // continues.
                    RmAuth.services.updatePrivacyHook(null);
                    preloadAppData();
                    StatisticsUtil.registerSuperProperties("ssoid", "");//未登录状态不保存ssoid
                }

            });
        }
    }

    /**
     * Reads the locally stored A/B config before asking AppConfig for switches; the callback then
     * decides whether the home preload can run now.
     */
    private static void loadAppSwitch() {
        AbTestConfigCenter.INSTANCE.getAbTestConfigFromLocal();
        AppConfig.getInstance().getAppSwitch(new Runnable() {
            @Override
            public void run() {
                // In the background, a one-shot observer defers refreshHomeData to the next
                // activity start. Each call made while in the background adds its own observer,
                // and each observer refreshes once.
                if (ActivityCollectionManager.Companion.getInstance().isRunInBackground()) {
                    LogUtils.INSTANCE.log(TAG, "isRunInBackground true");
                    ActivityCollectionManager.Companion.getInstance().addLifecycleObserver(new SimpleActivitiesLifecycleObserver() {
                        @Override
                        public void onActivityStarted(@Nullable Activity activity, boolean isTask) {
                            LogUtils.INSTANCE.log(TAG, "onActivityStarted, preload start, catPass = " + isTask);
                            // Removed before refreshing so later activity starts do not repeat the
                            // preload.
                            ActivityCollectionManager.Companion.getInstance().removeLifecycleObserver(this);
                            refreshHomeData();
                        }
                    });
                } else {
                    LogUtils.INSTANCE.log(TAG, "isRunInBackground false");
                    refreshHomeData();
                }
            }
        });
    }

    /**
     * The response goes straight to parseRefreshTexts on the io scheduler; only an error handler
     * in the subscriber would catch a failed request.
     */
    private static void loadRefreshTextConfig() {
        RetrofitManager.getInstance().create(StoreApiService.class)
                .getRefreshTextConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(data -> parseRefreshTexts(data));
    }

    /**
     * 获取神策SDK上报开关
     */
    private static void loadSensorsSwitch() {
        // The first detail's remark is stored under RSA_KEY; a missing or empty details list, or a
        // blank first remark, stores the SENSORS_OFF marker instead.
        RetrofitManager.getInstance().create(AdApiService.class)
                .getSensorsSwitch()
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpResultSubscriber<Switches>() {
                    @Override
                    protected void onSuccess(Switches data) {
                        if (NullObjectUtil.isNullOrEmpty(data.details) || TextUtils.isEmpty(data.details.get(0).remark)) {
                            SpUtil.putStringOnBackground("RSA_KEY", "SENSORS_OFF");
                        } else {
                            SpUtil.putStringOnBackground("RSA_KEY", data.details.get(0).remark);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Failure only delegates to the base handler, so the previously stored
                        // value stays in place.
                        super.onFailure(throwable);
                    }
                });
    }

    /**
     * Reflects AppConfig's own initialized flag, not initStarted.
     */
    public static boolean isAppInitialized() {
        return AppConfig.initialized;
    }


    /**
     * Accepts only code 200 with a first data entry of model code 852 that has at least one
     * detail. It then reads that detail's jsonValue as an object with a refresh_text array, so
     * {"refresh_text":["a","b"]} replaces the shared list with [a, b].
     */
    private static void parseRefreshTexts(HomeResponseData data) throws Exception {
        if (data == null || data.getCode() != 200 || data.getData() == null || data.getData().isEmpty()
                || data.getData().get(0) == null || data.getData().get(0).getModelCode() != 852
                || data.getData().get(0).getDetails() == null || data.getData().get(0).getDetails().isEmpty()) {
            return;
        }
        String jsonStr = data.getData().get(0).getDetails().get(0).getJsonValue();
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        List<String> textList = new ArrayList<>();
        try {
            JsonElement jsonElement = new JsonParser().parse(jsonStr);
            JsonArray jsonArray = jsonElement.getAsJsonObject().getAsJsonArray("refresh_text");
            textList = new Gson().fromJson(jsonArray, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.INSTANCE.log(TAG, "get refresh texts e = " + e);
        }
        // Gson returns null when the refresh_text key is absent, and in that case the current list
        // is left untouched.
        if (textList == null) {
            return;
        }
        LogUtils.INSTANCE.log(TAG, "refresh_text = " + textList);
        // Mutated in place, so holders of the list reference see the new texts.
        AppConfig.getInstance().getRefreshTextList().clear();
        AppConfig.getInstance().getRefreshTextList().addAll(textList);
    }

    /**
     * 最终初始化
     */
    public static void initialize() {
        //防止多次初始化
        if (initStarted.get()) {
            return;
        }
        // Set before any work, so calls made during start-up return at the check above.
        initStarted.set(true);
        StatisticsUtil.requestAgainListener = AppConfig.getInstance().requestAgainListener;
        //获取登录标志，注册登录回调
        registerLoginCallback();
        initConfigAndServices();
    }

    /**
     * Public and unguarded, so each call repeats every step. A throw from any step skips all later
     * ones and only prints the stack trace.
     */
    public static void initConfigAndServices() {
        try {
            ConfigRegisterHelper.INSTANCE.register();
            CommonGlobalConfigViewModel viewModel = CommonGlobalConfigViewModel.INSTANCE;
            RmAuth.services.getDialogRegistry().loadDefaults();
            RealmeAccessHostRegistration.INSTANCE.register();
            registerLoginStateListener();
            // 获取公共配置
            viewModel.requestMultiConfig(ConfigListHelper.ofConfigValues(
                    "common_config",
                    "apm_config",
                    "web_config",
                    "plugin_marketing_config",
                    "home_config",
                    "pay"), true, null);

            RNUpdateHelper rnUpdateHelper = RNUpdateHelper.INSTANCE;
            rnUpdateHelper.registerOldDpRouter();
            rnUpdateHelper.cleanUp();

            // 加载刷新文案配置
            loadRefreshTextConfig();
            // 获取启动配置
            AppConfig.getInstance().getAppConfig();
            // 获取神策开关配置
            loadSensorsSwitch();
            WebConfigCenter.INSTANCE.initOfflineConfig();
            AbTestConfigCenter.INSTANCE.init();
            CommunitySdk communitySdk = CommunitySdk.INSTANCE;
            communitySdk.obtainConfig(ContextGetter.getApplication());
            // Posted to the main looper one second later. The values are read only once, at that
            // moment, and a response arriving afterwards is not reapplied here.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 更新文案配置
                    refreshCommonConfig();
                    // Each switch is persisted in the background under a lowercase key, for
                    // example APP_NIGHT_MODE_OFF as store_app_night_mode_off.
                    boolean apmSwitchOn = viewModel.getSwitchConfig("common_config", "APM_SWITCH", true);
                    boolean sensorSwitchOn = viewModel.getSwitchConfig("common_config", "SENSOR_SWITCH", true);
                    boolean webpSwitchOn = viewModel.getSwitchConfig("common_config", "WEBP_SWITCH", true);
                    boolean lightModeSwitchOn = viewModel.getSwitchConfig("common_config", "APP_NIGHT_MODE_OFF", false);
                    boolean isNeedAnim = viewModel.getSwitchConfig("common_config", "NEED_TRANSPARENT_ANIM", true);
                    SpUtil.putBooleanOnBackground("apm_switch", apmSwitchOn);
                    SpUtil.putBooleanOnBackground("sensor_switch", sensorSwitchOn);
                    SpUtil.putBooleanOnBackground("webp_switch", webpSwitchOn);
                    SpUtil.putBooleanOnBackground("need_transparent_anim", isNeedAnim);
                    SpUtil.putBooleanOnBackground("store_app_night_mode_off", lightModeSwitchOn);

                    String authorStr = viewModel.getStringConfig("common_config", "WEB_URL_AUTHOR_DIALOG_DATA", "");
                    // Without remote dialog data, only the defaults loaded earlier through
                    // loadDefaults stay registered.
                    if (authorStr == null || authorStr.isEmpty()) {
                        return;
                    }
                    RmAuth.services.getDialogRegistry().mergeRemoteRules(authorStr);
                }
            }, 1000L);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The personal and service preloads run only when the home service is routed; its preload
     * callback is passed as null.
     */
    public static void refreshHomeData() {
        IHomeService homeService = HTAliasRouter.getInstance().getService(IHomeService.class);
        if (homeService!=null){
            homeService.addPreloadCallback(null);
            IPersonalService personalService = HTAliasRouter.getInstance().getService(IPersonalService.class);
            if (personalService!=null){
                personalService.preload();
            }
            IServiceService serviceService = HTAliasRouter.getInstance().getService(IServiceService.class);
            if (serviceService!=null){
                serviceService.preload();
            }
        }
    }

    /**
     * The user service is captured by the listener, which reads its current account info at each
     * login. An empty ssoid leaves the hook unchanged, and logout sets it to an empty string.
     */
    private static void registerLoginStateListener() {
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService == null) {
            return;
        }
        userService.addLoginStateListener(new LoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                AccountInfo info = userService.getAccountInfo();
                // Only a non-empty ssoid registers the privacy hook; logout removes it.
                if (info != null && !TextUtils.isEmpty(info.getSsoid())) {
                    RmAuth.services.updatePrivacyHook(info.getSsoid());
                }
            }

            @Override
            public void onLogout() {
                RmAuth.services.updatePrivacyHook("");
            }
        });

    }

    public static void placeholder() {

    }

    /**
     * load text config to CommonConfig
     */
    private static void applyCommonStrings() {
        // Empty config values keep CommonConfig's current strings. Both toast keys feed
        // setToastErrorStr, so when both are set, TOAST_ERROR_STR wins because it is applied last.
        CommonGlobalConfigViewModel viewModel = CommonGlobalConfigViewModel.INSTANCE;
        String loadingStr = viewModel.getStringConfig("common_config", "LOADING_STR", "");
        String pageNetStr = viewModel.getStringConfig("common_config", "PAGE_NET_STR", "");
        String pageErrorStr = viewModel.getStringConfig("common_config", "PAGE_ERROR_STR", "");
        String pageEmptyStr = viewModel.getStringConfig("common_config", "PAGE_EMPTY_STR", "");
        String toastNetStr = viewModel.getStringConfig("common_config", "TOAST_NET_STR", "");
        String toastErrorStr = viewModel.getStringConfig("common_config", "TOAST_ERROR_STR", "");
        if (!TextUtils.isEmpty(loadingStr)) {
            CommonConfig.INSTANCE.setLoadingStr(loadingStr);
        }
        if (!TextUtils.isEmpty(pageNetStr)) {
            CommonConfig.INSTANCE.setPageNetErrorStr(pageNetStr);
        }
        if (!TextUtils.isEmpty(pageErrorStr)) {
            CommonConfig.INSTANCE.setPageErrorStr(pageErrorStr);
        }
        if (!TextUtils.isEmpty(pageEmptyStr)) {
            CommonConfig.INSTANCE.setPageEmptyStr(pageEmptyStr);
        }
        if (!TextUtils.isEmpty(toastNetStr)) {
            CommonConfig.INSTANCE.setToastErrorStr(toastNetStr);
        }
        if (!TextUtils.isEmpty(toastErrorStr)) {
            CommonConfig.INSTANCE.setToastErrorStr(toastErrorStr);
        }
        // The delays are comma-separated strings; "100,200,300" and "500,1000,1500" are the
        // fallbacks passed to the lookup.
        RetryConfig retryConfig = RetryConfig.INSTANCE;
        retryConfig.setNormalRetryDelays(viewModel.getStringConfig("common_config", "COMMON_NET_SHORT_RETRY_SETTING", "100,200,300"));
        retryConfig.setSlowRetryDelays(viewModel.getStringConfig("common_config", "COMMON_NET_RETRY_SETTING", "500,1000,1500"));
    }

    /**
     * 初始化公共参数
     */
    public static void initSdk(Application application){
        // Global parameters and device info are set up before initialize starts its network
        // requests.
        GlobalParams.initGlobalParams();
        DeviceInfoUtil.initDeviceInfo(application, true);
        initialize();
        //上报oaid
        reportOaid();
    }

    /**
     * The OAID is set on the analytics profile only when it is non-empty.
     */
    private static void reportOaid() {
        String oaid = SAOaidHelper.getOpenAdIdentifier(ContextGetter.getContext());
        LogUtils.INSTANCE.log(TAG, "get oaid:"+oaid);
        if (!TextUtils.isEmpty(oaid)) {
            SensorsDataAPI.sharedInstance().profileSet("oaid", oaid);
        }
    }

    /**
     * No-op base implementation, so the one-shot observer in loadAppSwitch overrides only
     * onActivityStarted.
     */
    private static class SimpleActivitiesLifecycleObserver implements IActivitiesLifecycleObserver {

        @Override
        public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityPaused(@Nullable Activity activity) {

        }

        @Override
        public void onActivityResumed(@Nullable Activity activity) {

        }

        @Override
        public void onActivityStarted(@Nullable Activity activity, boolean isTask) {

        }

        @Override
        public void onActivityStopped(@Nullable Activity activity, boolean isTask) {

        }

        @Override
        public void onActivityDestroyed(@Nullable Activity activity) {

        }

    }
}
