/*
 * Hosts one React Native screen inside an AppCompat activity. onCreate sets the layout,
 * initializes SoLoader, styles the window and status bar, then builds a ReactInstanceManager from
 * intent data and mounts a ReactRootView either in a bottom pop container or in the main content
 * frame. Native signals are passed to the JS side through RnUtils or the device event emitter,
 * keyed by the component name (used as the page name) and the root view tag. These signals are
 * login changes, network reconnects, RxBus events, lifecycle and configuration changes. The root
 * view tag reads 0 until the RN view is mounted. A demo bottom panel opened by a floating button
 * is animated in and out and guarded by one flag. onDestroy removes the listeners that
 * initListeners and initRxBus register.
 */
package com.heytap.store.business.rn.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.soloader.SoLoader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.widget.view.DisMissTypeListener;
import com.heytap.store.base.widget.view.LoadingDialog;
import com.heytap.store.business.rn.R;
import com.heytap.store.business.rn.utils.RnUtils;
import com.heytap.store.business.rn.utils.ShareHelper;
import com.heytap.store.business.rn.utils.listener.DefaultAnimationListener;
import com.heytap.store.platform.htrouter.facade.annotations.Route;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.tools.NetworkUtils;
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener;
import com.heytap.store.platform.tools.SimpleNetworkInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginStateChangeListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/rncomponent/DemoReactActivity")
public class DemoReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, ScreenAutoTracker {
    /**
     * Receives the RN root view only when the intent asks for the bottom pop layout.
     */
    private FrameLayout bottomPopContentFrame;
    /**
     * Receives the RN root view in the normal, non bottom pop layout.
     */
    private FrameLayout demoContentFrame;
    /**
     * Demo panel that the floating button slides in; tapping it or pressing back slides it out.
     */
    private FrameLayout demoFrame;
    /**
     * Hidden in bottom pop mode so that only the bottom container shows.
     */
    private FrameLayout frameContent;
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView rootView;
    /**
     * The listener instances are kept so that onDestroy can unregister the same objects it
     * registered.
     */
    private ReactSoftExceptionLogger.ReactSoftExceptionListener softExceptionListener;
    private LoginStateChangeListener loginStateListener;
    private OnNetworkStatusChangedListener networkStatusListener;
    private Observable<RxBus.Event> rxBusObservable;
    private Disposable busDisposable;

    /**
     * Guards showBottomPanel and hideBottomPanel so that an animation never restarts, and lets
     * back close the panel before anything else.
     */
    private boolean bottomPanelShown = false;

    /**
     * Read by getLaunchOptions; nothing in this class assigns it.
     */
    protected long pageId;

    // 自定义 loading dialog
    private LoadingDialog loadingDialog;
    /**
     * Created lazily by share(); RxBus share results are reported through it only once it exists.
     */
    private ShareHelper shareHelper;
    /**
     * Set by reloadBundle to the reflected private bundle loader field of the instance manager.
     */
    private Field bundleLoaderField;

    /**
     * 清除注册到 rxbus 的监听
     */
    private void unregisterRxBus() {
        // rx 取消订阅
        if (busDisposable != null) {
            busDisposable.dispose();
            // Clearing both fields makes a second call a no-op.
            busDisposable = null;
        }
        // 取消注册 rxBus
        if (rxBusObservable != null) {
            RxBus.get().unregister(RxBus.Event.class, rxBusObservable);
            rxBusObservable = null;
        }
    }

    /**
     * Reads the bundle entry path from the launch intent through RnUtils; initView passes it to
     * setJSMainModulePath.
     */
    private String getJSMainModulePath() {
        Intent intent = getIntent();
        String entryPath = RnUtils.INSTANCE.getBundleEntryPath(intent);
        LogUtils.INSTANCE.d("thll ", "getJSMainModulePath ed: " + entryPath);
        return entryPath;
    }

    /**
     * 返回 RN 界面的 rootView tag，未加载到 RN 界面时为 0
     * @return rn view 的 id
     */
    private int findRootViewTag() {
        // Any non-positive tag also maps to 0, so callers test for > 0 to know the RN view is
        // mounted; for example, a tag of -1 returns 0.
        if (rootView != null && rootView.getRootViewTag() > 0) {
            return rootView.getRootViewTag();
        }
        return 0;
    }

    /**
     * Must run after initView, because demoFrame is looked up there and the click listener below
     * would otherwise be set on null.
     */
    private void initListeners() {
        ((FloatingActionButton) findViewById(R.id.floating_button)).setOnClickListener(this::onFloatingButtonClick);

        demoFrame.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                hideBottomPanel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.tv_demo1).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Sends a sample login event to JS as a map {key: "login", data: {status: true}}
                // under "RNMessage". Unlike the RxBus path, it sends a map rather than a string
                // and adds no rootTag.
                ReactContext reactContext = getReactInstanceManager(DemoReactActivity.this).getCurrentReactContext();
                if (reactContext != null) {
                    WritableMap map = Arguments.createMap();
                    WritableMap innerDataMap = Arguments.createMap();
                    innerDataMap.putBoolean("status", true);
                    map.putString("key", "login");
                    map.putMap("data", innerDataMap);

                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("RNMessage", map);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Soft exceptions from React Native are only logged, tagged with this page name.
        softExceptionListener = new ReactSoftExceptionLogger.ReactSoftExceptionListener() {
            @Override
            public void logSoftException(String category, Throwable e) {
                LogUtils.INSTANCE.e("thll ", "DemoReactActivity 页面: " + getPageName(DemoReactActivity.this) + " , Exception: " + e.toString());
            }
        };
        ReactSoftExceptionLogger.addListener(softExceptionListener);


        loginStateListener = new LoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                // The root tag is read at callback time, so before the RN view mounts it is 0.
                RnUtils.INSTANCE.notifyLogin(getPageName(DemoReactActivity.this), getRootTag(DemoReactActivity.this), true);
            }

            @Override
            public void onLogout() {
                RnUtils.INSTANCE.notifyLogin(getPageName(DemoReactActivity.this), getRootTag(DemoReactActivity.this), false);
            }
        };
        // The listener is registered only if the router finds the user service; onDestroy looks
        // the service up again to remove it.
        IStoreUserService storeUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (storeUserService != null) {
            storeUserService.addLoginStateListener(loginStateListener);
        }

        // A disconnect is ignored; only a reconnect is forwarded, with info that may be null.
        networkStatusListener = new OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected(@Nullable SimpleNetworkInfo simpleNetworkInfo) {
                RnUtils.INSTANCE.notifyNetworkChange(getPageName(DemoReactActivity.this), getRootTag(DemoReactActivity.this), simpleNetworkInfo);
                LogUtils.INSTANCE.e("thll ", "OnNetworkStatusChangedListener onConnected: " + (simpleNetworkInfo == null ? "null" : simpleNetworkInfo.toString()));
            }
        };
        NetworkUtils.INSTANCE.registerNetworkStatusChangedListener(networkStatusListener);
    }

    @SensorsDataInstrumented
    private void onFloatingButtonClick(View v) {
        showBottomPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Takes the component name from the intent and falls back to "MyReactNativeApp" when it is
     * null or empty. The same string is the mounted component, the page name used to filter RxBus
     * messages, and the screen URL.
     */
    private String getMainComponentName() {
        String componentName = RnUtils.INSTANCE.getComponentName(getIntent());
        if (TextUtils.isEmpty(componentName)) {
            componentName = "MyReactNativeApp";
        }
        return componentName;
    }

    /**
     * Must run after initView because onNext reads rootView. Events arrive on the main thread, and
     * onSubscribe keeps the Disposable for unregisterRxBus.
     */
    private void initRxBus() {
        rxBusObservable = RxBus.get().register(RxBus.Event.class);

        rxBusObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RxBus.Event>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        busDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull RxBus.Event event) {
                        boolean viewAttachedToReactInstance = rootView.isViewAttachedToReactInstance();
                        int rootViewTag = getRootTag(DemoReactActivity.this);
                        // RN 界面加载完成且页面未关闭时才分发消息
                        if (!viewAttachedToReactInstance || rootViewTag <= 0 || isFinishing()) {
                            return;
                        }
                        if ("RNMessage".equals(event.tag)) {
                            try {
                                // A payload that is not a JSONObject throws ClassCastException,
                                // which is caught and reported below.
                                JSONObject object = (JSONObject) event.o;
                                String pageName = object.optString("pageName");
                                // An empty pageName acts as a broadcast. For example, a message
                                // with pageName "A" reaching page "B" is dropped, and one without
                                // a pageName is accepted.
                                if (!TextUtils.isEmpty(pageName) && !pageName.equals(getPageName(DemoReactActivity.this))) {
                                    // RN 带的页面参数，如不等于自己传递出去的，则不接收
                                    return;
                                }
                                // An event without a data object is still delivered, without rootTag.
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    // The tag is written into the data object in place, so JS can
                                    // tell which root view the message targets.
                                    data.put("rootTag", rootView.getRootViewTag());
                                }
                                Log.e("thll ", "页面: " + getPageName(DemoReactActivity.this) + ", KEY_NATIVE_CALL_RN : " + object.toString());
                                ReactInstanceManager instanceManager = getReactInstanceManager(DemoReactActivity.this);
                                if (instanceManager == null) return;
                                ReactContext reactContext = instanceManager.getCurrentReactContext();
                                if (reactContext != null) {
                                    // The whole message, including pageName and the modified data,
                                    // is emitted as a JSON string.
                                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("RNMessage", object.toString());
                                }
                            } catch (Exception e) {
                                DataReportUtilKt.reportException(e);
                                e.printStackTrace();
                            }
                        } else if ("share".equals(event.tag)) {
                            if (event.o instanceof ShareResultBean) {
                                ShareResultBean resultBean = (ShareResultBean) event.o;
                                // Share results are handled only by the instance that
                                // ActivityCollectionManager reports as top, so other open
                                // instances do not report the same result; payloads that are not
                                // ShareResultBean are ignored.
                                if (ActivityCollectionManager.Companion.getInstance().isActivityTop(DemoReactActivity.this, getActivityName())) {
                                    if (shareHelper != null) {
                                        shareHelper.reportShareResult(resultBean);
                                    }
                                    RnUtils.INSTANCE.reportPageEvent(getPageName(DemoReactActivity.this), getRootTag(DemoReactActivity.this), event);
                                }
                            }
                        } else {
                            // Any other tag is forwarded as a page event with this page's name and
                            // root tag.
                            RnUtils.INSTANCE.reportPageEvent(getPageName(DemoReactActivity.this), getRootTag(DemoReactActivity.this), event);
                        }
                    }

                    // Stream errors and completion are ignored.
                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Static accessors let the anonymous listeners reach instance state through
     * DemoReactActivity.this.
     */
    private static FrameLayout getDemoFrame(DemoReactActivity demoReactActivity) {
        return demoReactActivity.demoFrame;
    }

    private static ReactInstanceManager getReactInstanceManager(DemoReactActivity demoReactActivity) {
        return demoReactActivity.reactInstanceManager;
    }

    /**
     * The page name is always the main component name, so filtering and notifications compare the
     * same string.
     */
    private static String getPageName(DemoReactActivity demoReactActivity2) {
        return demoReactActivity2.getMainComponentName();
    }

    private static int getRootTag(DemoReactActivity demoReactActivity) {
        return demoReactActivity.findRootViewTag();
    }

    /**
     * Builds the instance manager with the asset bundle "index.android.bundle", the intent's entry
     * path, the RnUtils packages, developer support tied to UrlConfig.DEBUG and the initial state
     * RESUMED. It then starts the application on the root view with the launch options and places
     * the view.
     */
    private void initView() {
        demoContentFrame = (FrameLayout) findViewById(R.id.fl_rn_demo_content);
        demoFrame = (FrameLayout) findViewById(R.id.fl_rn_demo_frame);
        bottomPopContentFrame = (FrameLayout) findViewById(R.id.fl_bottom_pop_content);
        frameContent = (FrameLayout) findViewById(R.id.fl_frame_content);
        rootView = new ReactRootView(this);
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder().setApplication(getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath(getJSMainModulePath());
        reactInstanceManager =
                builder.addPackages(RnUtils.INSTANCE.getReactPackages())
                        .setUseDeveloperSupport(UrlConfig.DEBUG)
                        .setInitialLifecycleState(LifecycleState.RESUMED)
                        .build();
        rootView.startReactApplication(reactInstanceManager, getMainComponentName(), getLaunchOptions());
        // setForceDarkAllowed exists from API 29; turning it off stops system force-dark from
        // recoloring RN content.
        if (Build.VERSION.SDK_INT >= 29) {
            rootView.setForceDarkAllowed(false);
        }

        // In bottom pop mode the main content is hidden and the demo panel is shown at once.
        if (RnUtils.INSTANCE.isBottomPop(getIntent())) {
            bottomPopContentFrame.setVisibility(View.VISIBLE);
            bottomPopContentFrame.addView(rootView);
            frameContent.setVisibility(View.GONE);
            showBottomPanel();
        } else {
            demoContentFrame.addView(rootView);
        }
    }

    /**
     * Used by the isActivityTop check for share results.
     */
    protected String getActivityName() {
        return DemoReactActivity.class.getName();
    }

    /**
     * 传递 pageId 给 rn 页面
     *
     * @return {@link Bundle}
     */
    protected Bundle getLaunchOptions() {
        // The options are built once, when initView starts the RN application.
        return RnUtils.INSTANCE.getParamBundleWithEnterTime(getIntent(), pageId);
    }

    /**
     * 分享功能
     */
    public void share(ShareBean shareBean, boolean isBottomPop, Promise promise) {
        // One helper is reused for every share call.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        shareHelper.share(shareBean, isBottomPop, promise);
    }

    /**
     * Does nothing if no loading dialog was ever created.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * The flag is cleared before the animation, so a second call during the slide-out returns at
     * once. The panel becomes INVISIBLE only when the animation ends, so the exit animation stays
     * visible.
     */
    public void hideBottomPanel() {
        if (!bottomPanelShown) {
            return;
        }
        bottomPanelShown = false;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pf_rn_anim_bottom_out);
        animation.setAnimationListener(new DefaultAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                DemoReactActivity.getDemoFrame(DemoReactActivity.this).setVisibility(View.INVISIBLE);
            }
        });
        demoFrame.startAnimation(animation);
    }

    /**
     * The boolean from COUIDarkModeUtil.b picks a black or white status bar color, passed with
     * alpha 1.0.
     */
    protected void setupStatusBar() {
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        final boolean isDarkMode = COUIDarkModeUtil.b(this);
        final String statusBarColor = isDarkMode ? "#000000" : "#ffffff";
        SystemUiHelper.setStatusBarWebView2(this, systemBarTintManager, 1.0f, statusBarColor, isDarkMode);
    }

    /**
     * Points the instance manager at the file sdcard.android.bundle in the cache directory by
     * overwriting its private mBundleLoader field through reflection. It then creates the React
     * context, or recreates it if creation already started. Any reflection failure is reported and
     * swallowed.
     */
    public void reloadBundle() {
        // 从缓存目录加载 jsbundle 并重新创建 RN 上下文
        final File sdcardPaths = new File(getCacheDir().getAbsolutePath() + "/sdcard.android.bundle");
        // Whether the file exists is only logged; the loader is replaced either way.
        Log.e("reload", sdcardPaths.exists() + "");
        try {
            bundleLoaderField = reactInstanceManager.getClass().getDeclaredField("mBundleLoader");
            bundleLoaderField.setAccessible(true);
            bundleLoaderField.set(reactInstanceManager, JSBundleLoader.createFileLoader(sdcardPaths.getPath()));// 重新设置 RN js bundle 文件路径
            if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                reactInstanceManager.createReactContextInBackground();
            } else {
                reactInstanceManager.recreateReactContextInBackground();
            }
            reactInstanceManager.addReactInstanceEventListener(new ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    // Removing itself makes this listener run for the first initialization only.
                    reactInstanceManager.removeReactInstanceEventListener(this);
                    try {
                        CatalystInstance catalystInstance = getReactInstanceManager(DemoReactActivity.this).getCurrentReactContext().getCatalystInstance();
                        // Calls the private loadScriptFromFile on the new catalyst instance with
                        // the same file as both source and URL, loading it synchronously = false.
                        Method loadJS = CatalystInstanceImpl.class.getDeclaredMethod("loadScriptFromFile", String.class, String.class, boolean.class);
                        loadJS.setAccessible(true);
                        loadJS.invoke(catalystInstance, sdcardPaths.getPath(), sdcardPaths.getPath(), false);
                    } catch (Exception throwable) {
                        DataReportUtilKt.reportException(throwable);
                        throwable.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * One dialog is reused. Each call resets its text and cancelable flag and replaces the finish
     * listener, so a dismissal reports the dismissTag of the latest call. The dialog is shown only
     * if not already showing.
     */
    public void showLoading(String title, String content, String source, int delay, boolean cancelable, final String dismissTag) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.setText(title, content, source, delay);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setFinishListener(new DisMissTypeListener() {
            @Override
            public void cancel(int type) {
                RnUtils.INSTANCE.notifyLoadingDialogDismiss(getPageName(DemoReactActivity.this),
                        getRootTag(DemoReactActivity.this),
                        dismissTag);
            }
        });

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The panel is made visible before the slide-in starts, so the animation is seen.
     */
    public void showBottomPanel() {
        if (bottomPanelShown) {
            return;
        }
        bottomPanelShown = true;
        demoFrame.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pf_rn_anim_bottom_in);
        demoFrame.startAnimation(animation);
    }

    /**
     * Clears translucent status, lets the window draw the bar background, ORs layout fullscreen
     * and stable into the existing visibility bits without dropping others, and makes the status
     * bar transparent so content lies beneath it.
     */
    protected void setupWindowFlags() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int i = window.getDecorView().getSystemUiVisibility();
        i |= (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.getDecorView().setSystemUiVisibility(i);
        window.setStatusBarColor(0);
    }

    /**
     * Analytics screen URL is the component name.
     */
    @Override
    public String getScreenUrl() {
        return getMainComponentName();
    }

    /**
     * React Native calls this when JS does not consume back. Calling this.onBackPressed instead
     * would route back into the instance manager again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back first closes the demo panel. If a context exists without an active React instance, the
     * default back runs; otherwise React Native handles it and may call
     * invokeDefaultOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (bottomPanelShown) {
            hideBottomPanel();
            return;
        }

        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        if (currentReactContext != null &&
                !currentReactContext.hasActiveReactInstance()) {
            super.onBackPressed();
            return;
        }

        if (reactInstanceManager != null) {
            this.reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The manager is updated first; JS hears of the change only when a root view is mounted.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (reactInstanceManager != null) {
            this.reactInstanceManager.onConfigurationChanged(this, newConfig);
        }

        int rootViewTag = findRootViewTag();
        if (rootViewTag > 0) {
            LogUtils.INSTANCE.e("thll ", "DemoReactActivity onConfigurationChanged " + getMainComponentName() + " , RootViewTag: " + rootViewTag);
            RnUtils.INSTANCE.notifyConfigurationChanged(getMainComponentName(), rootViewTag, newConfig);
        }
    }

    /**
     * Order matters: the layout must be set before initView looks up views, SoLoader must be
     * initialized before the React instance is built, and initView must precede initListeners and
     * initRxBus, which use its views.
     */
    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        Log.e("thll ", "DemoReactActivity onCreate... " + savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pf_rn_demo_activity_layout);

        SoLoader.init(this, false);

        setupWindowFlags();
        setupStatusBar();

        initView();
        initListeners();
        initRxBus();
    }

    /**
     * Tells the manager the host is gone, unmounts the root view, then removes each listener and
     * the RxBus subscription set up in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (rootView != null) {
            rootView.unmountReactApplication();
        }

        if (softExceptionListener != null) {
            ReactSoftExceptionLogger.removeListener(softExceptionListener);
        }

        IStoreUserService storeUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (storeUserService != null && loginStateListener != null) {
            storeUserService.removeLoginStateListener(loginStateListener);
        }

        if (networkStatusListener != null) {
            NetworkUtils.INSTANCE.unregisterNetworkStatusChangedListener(networkStatusListener);
        }

        unregisterRxBus();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer options whenever a manager exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * JS is told the view will disappear only when the root view tag is positive.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            this.reactInstanceManager.onHostPause(this);
        }

        int rootViewTag = findRootViewTag();
        if (rootViewTag > 0) {
            LogUtils.INSTANCE.e("thll ", "DemoReactActivity onPause " + getMainComponentName() + " , RootViewTag: " + rootViewTag);
            RnUtils.INSTANCE.notifyRnViewWillDisappear(getMainComponentName(), rootViewTag);
        }
    }

    /**
     * Unlike onPause, the appear notification also requires the root view to be attached to a
     * React instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            this.reactInstanceManager.onHostResume(this, this);
        }

        int rootViewTag = findRootViewTag();
        if (rootView.isViewAttachedToReactInstance() && rootViewTag > 0) {
            LogUtils.INSTANCE.e("thll ", "DemoReactActivity onResume " + getMainComponentName() + " , RootViewTag: " + rootViewTag);
            RnUtils.INSTANCE.notifyRnViewWillAppear(getMainComponentName(), rootViewTag);
        }
    }

    /**
     * No extra tracking properties are supplied.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
