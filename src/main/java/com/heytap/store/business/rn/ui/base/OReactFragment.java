/*
 * Hosts a React Native page inside an Android fragment. It picks a ReactNativeHost, reusing a
 * cached engine for the page key when its common bundle is new enough and otherwise creating one.
 * It then loads the business bundle script and mounts the root view through OReactDelegate.
 * Lifecycle calls go to the delegate, to an optional FragmentLifecycleListener and, when the
 * delegate reports a positive root view tag, to RN page notifications. Listeners and an RxBus
 * subscription are registered in onCreate and removed in onDestroy, and a bundle lock is held from
 * onCreate until a configured delay after content loads or until destroy.
 */
package com.heytap.store.business.rn.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.thread.MainLooper;
import com.heytap.store.base.core.view.OStoreLoadingView;
import com.heytap.store.business.rn.bean.RnBundle;
import com.heytap.store.business.rn.config.ConfigUtil;
import com.heytap.store.business.rn.config.download.RNBundlePackLock;
import com.heytap.store.business.rn.service.FragmentLifecycleListener;
import com.heytap.store.business.rn.utils.ReactNativeHostManager;
import com.heytap.store.business.rn.utils.RnUtils;
import com.heytap.store.business.rn.utils.ScriptLoadUtil;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.tools.NetworkUtils;
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener;
import com.heytap.store.platform.tools.SimpleNetworkInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginStateChangeListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionAwareActivity so RN modules can ask for permissions through this fragment,
 * and ScreenAutoTracker so analytics can read a screen name from it.
 */
public class OReactFragment extends Fragment implements PermissionAwareActivity, ScreenAutoTracker {

    private static final String logTag = "OReactFragment";

    /**
     * Optional observer that receives forwarded lifecycle calls; it must be set before onAttach to
     * see the attach call.
     */
    private FragmentLifecycleListener lifecycleListener;
    /**
     * Created in onCreate; the lifecycle, back and result handlers dereference it without a null
     * check, so they rely on onCreate having run.
     */
    private OReactDelegate delegate;
    /**
     * Inflated once and returned again on later onCreateView calls, so a recreated view hierarchy
     * reuses the same RN root view instead of loading the app again.
     */
    private FrameLayout containerView;
    /**
     * Created only for components listed in the loading-pages config; otherwise it stays null and
     * hideLoadingView does nothing.
     */
    private OStoreLoadingView loadingView;
    @Nullable
    private PermissionListener permissionListener;
    private ReactSoftExceptionLogger.ReactSoftExceptionListener softExceptionListener;

    private LoginStateChangeListener loginStateListener;
    private StatisticsUtil.LoginIdChangeListener loginIdListener;
    private OnNetworkStatusChangedListener networkStatusListener;
    private Observable<RxBus.Event> busObservable;
    private Disposable busDisposable;
    /**
     * Both the delayed runnable from buildContentView and onDestroy call releaseBundleLock, and
     * this flag makes only the first call take effect.
     */
    private boolean lockReleased = false;

    /**
     * These four fields cache resolved values; the getters prefer them over the arguments once
     * onCreate has filled them.
     */
    private String mainComponentName;
    private RnBundle commonBundle;
    private RnBundle businessBundle;
    private RnBundle widgetBundle;

    /**
     * Cache key in ReactNativeHostManager, computed once in onCreate before the host is resolved.
     */
    private String pageKey;
    /**
     * True when another fragment with the same page key already uses its cached engine; this
     * fragment then neither saves nor marks the host, and onDestroy uses a different destroy
     * switch.
     */
    private boolean engineInUse;
    /**
     * Milliseconds at onCreate, passed to JS as rnEnterTime through getParamBundle.
     */
    protected long enterTime;
    /**
     * Resolved lazily by getReactNativeHost and set back to null when onDestroy destroys the host.
     */
    private ReactNativeHost reactNativeHost;

    /**
     * Collects the launch arguments. Fields left null are not written into the arguments, so the
     * matching getters return null for them.
     */
    public static class Builder {
        String componentName = null;
        Bundle param;
        Bundle extraParams = null;
        RnBundle businessBundle = null;
        RnBundle commonBundle = null;

        public OReactFragment build() {
            // The copy keeps the puts below from landing in the caller's Bundle; a null param
            // gives an empty Bundle.
            Bundle args = param != null ? new Bundle(param) : new Bundle();
            if (componentName != null) {
                args.putString("componentName", componentName);
            }
            if (commonBundle != null) {
                args.putSerializable("commonBundle", commonBundle);
            }
            if (businessBundle != null) {
                args.putSerializable("businessBundle", businessBundle);
            }
            return OReactFragment.newInstance(args);
        }

        public Builder setParam(Bundle param) {
            this.param = param;
            return this;
        }

        public Builder setCommonBundle(RnBundle bundle) {
            commonBundle = bundle;
            return this;
        }

        public Builder setBusinessBundle(RnBundle bundle) {
            businessBundle = bundle;
            return this;
        }

        public Builder setComponentName(String componentName) {
            this.componentName = componentName;
            return this;
        }

        public Builder setExtraParams(Bundle bundle) {
            this.extraParams = bundle;
            return this;
        }

    }

    /**
     * 通过{@link Builder} 创建，不要直接调用
     */
    private static OReactFragment newInstance(Bundle bundle) {
        OReactFragment container = new OReactFragment();
        container.setArguments(bundle);

        return container;
    }

    /**
     * 此次进入的参数，子类可重写改变参数形态
     */
    protected Bundle getParamBundle() {
        // Reads the nested Bundle under "param" and stamps the create time into that same Bundle,
        // so JS receives rnEnterTime. Returns null when there are no arguments or no nested
        // Bundle.
        if (getArguments() == null) {
            return null;
        } else {
            Bundle bundle = getArguments().getBundle("param");
            if (bundle != null) {
                bundle.putLong("rnEnterTime", this.enterTime);
            }

            return bundle;
        }
    }

    /**
     * After onCreate the field wins, and getReactNativeHost may later replace it with the result
     * of ScriptLoadUtil.checkBundle.
     */
    protected RnBundle getCommonBundle() {
        if (commonBundle != null) {
            return commonBundle;
        }
        if (getArguments() == null) {
            return null;
        } else {
            return (RnBundle)getArguments().getSerializable("commonBundle");
        }
    }

    /**
     * acquireBundleLock calls this before onCreate fills the field, so at that point it reads the
     * arguments.
     */
    protected RnBundle getBusinessBundle() {
        if (businessBundle != null) {
            return businessBundle;
        }
        if (getArguments() == null) {
            return null;
        } else {
            return (RnBundle)getArguments().getSerializable("businessBundle");
        }
    }

    protected RnBundle getWidgetBundle() {
        if (widgetBundle != null) {
            return widgetBundle;
        }
        if (getArguments() == null) {
            return null;
        } else {
            return (RnBundle)getArguments().getSerializable("widgetBundle");
        }
    }

    protected String getComponentName() {
        // Uses isEmpty rather than a null check, so an empty cached name also falls back to the
        // arguments.
        if (!TextUtils.isEmpty(mainComponentName)) {
            return mainComponentName;
        }
        if (getArguments() == null) {
            return null;
        } else {
            return getArguments().getString("componentName");
        }
    }

    /**
     * The key depends on both the component name and this fragment instance.
     */
    protected String getPageKey() {
        return RnUtils.INSTANCE.buildComponentKey(getComponentName(), this);
    }

    protected OReactDelegate getDelegate() {
        return delegate;
    }

    /**
     * Resolves the host once and caches it. In debug builds it creates a debug host from the
     * business bundle without touching the pool. Otherwise it tries the host cached for pageKey
     * (only if no other fragment uses that key), then the shared pool. It accepts a found host
     * only if its common bundle is at least the target version, and falls back to creating a new
     * host. pageKey must already be set, which is why onCreate computes it first.
     */
    protected ReactNativeHost getReactNativeHost() {
        if (this.reactNativeHost == null) {
            RnUtils rnUtils = RnUtils.INSTANCE;
            if (rnUtils.isDebugEnv()) {
                this.reactNativeHost = rnUtils.createDebugReactNativeHost(this.businessBundle);
            } else {
                // 优先复用缓存的引擎，缓存的公共包版本过低时清空缓存并新建引擎
                this.engineInUse = ReactNativeHostManager.getInstance().isComponentUsing(this.pageKey);
                LogUtils.INSTANCE.debug(logTag, this.pageKey + " 缓存引擎是否正在使用 " + this.engineInUse);

                Pair<RnBundle, ReactNativeHost> rnBundle = null;
                // When another fragment with this key is using the engine, the per-key cache is
                // skipped and only the pool is tried, so two pages never share a keyed engine.
                if (!this.engineInUse) {
                    rnBundle = ReactNativeHostManager.getInstance().getCachedHost(this.pageKey);
                    LogUtils.INSTANCE.debug(logTag, this.pageKey + " 从使用过的js引擎的缓存池 " + rnBundle);
                }
                if (rnBundle == null) {
                    rnBundle = ReactNativeHostManager.getInstance().pollCachedHost();
                    LogUtils.INSTANCE.debug(logTag, this.pageKey + " 从js引擎池获取引擎 " + rnBundle);
                }
                // 从缓存或js池中找到引擎后校验公共包版本
                if (rnBundle != null && this.commonBundle != null) {
                    LogUtils.INSTANCE.debug(logTag, this.pageKey + " 校验公共包版本  目标版本: " + this.commonBundle + " , 缓存版本: " + rnBundle.first);
                    // For example, a cached version 12 with a target of 10 is reused, while a
                    // cached version 9 with a target of 10 clears the cache and leads to a new
                    // host.
                    if (((RnBundle)rnBundle.first).versionCode >= this.commonBundle.versionCode) {
                        this.reactNativeHost = (ReactNativeHost)rnBundle.second;
                        LogUtils.INSTANCE.debug(logTag, this.pageKey + " 使用缓存引擎 " + rnBundle);
                    } else {
                        ReactNativeHostManager.getInstance().clearCache();
                    }
                }
                if (this.reactNativeHost == null) {
                    LogUtils.INSTANCE.debug(logTag, this.pageKey + " create new ReactNativeHost......" + this.commonBundle);
                    // The bundle is checked before the host is created, so the field and the saved
                    // pair both record the bundle the engine actually loaded.
                    this.commonBundle = ScriptLoadUtil.checkBundle(commonBundle, "common", "common", "", "OReactFragment", "getReactNativeHost");
                    this.reactNativeHost = rnUtils.createReactNativeHost(this.commonBundle);
                    rnBundle = new Pair<>(this.commonBundle, this.reactNativeHost);
                }
                // Saving under pageKey and marking it in use makes a later fragment with the same
                // key see engineInUse as true; onDestroy removes the mark.
                if (!this.engineInUse) {
                    ReactNativeHostManager.getInstance().saveHost(this.pageKey, rnBundle);
                    ReactNativeHostManager.getInstance().saveUsingComponent(this.pageKey);
                }
            }
        }
        return this.reactNativeHost;
    }

    protected ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @TargetApi(23)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        this.permissionListener = listener;
        this.requestPermissions(permissions, requestCode);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Requires the fragment to be attached, because getActivity() returns null otherwise.
        return this.getActivity().checkPermission(permission, pid, uid);
    }

    @Override
    @TargetApi(23)
    public int checkSelfPermission(String permission) {
        return this.getActivity().checkSelfPermission(permission);
    }

    public void setLifecycleListener(FragmentLifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        if (lifecycleListener != null) {
            this.lifecycleListener.onAttach(context);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onDetach();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getParamBundle runs below, so the stamped rnEnterTime equals this time.
        this.enterTime = System.currentTimeMillis();

        // 进来时业务包需要加锁
        acquireBundleLock();

        // The bundles are copied into fields only after the lock is taken, so acquireBundleLock
        // reads the business bundle from the arguments.
        Bundle param = getParamBundle();
        mainComponentName = getComponentName();
        commonBundle = getCommonBundle();
        widgetBundle = getWidgetBundle();
        businessBundle = getBusinessBundle();
        // Fails fast, before any host is created or any listener is registered.
        if (mainComponentName == null) {
            throw new IllegalStateException("Cannot loadApp if component name is null");
        }
        // Must come before getReactNativeHost, which uses pageKey as its cache key.
        pageKey = getPageKey();
        // Resolving the host here, in onCreate, means the engine is chosen or created before any
        // view exists.
        delegate = new OReactDelegate(getActivity(), getReactNativeHost(), mainComponentName, param);
        if (lifecycleListener != null) {
            this.lifecycleListener.onCreate(savedInstanceState);
        }

        registerListeners();
        initRxBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second call the existing container is returned as it is, with the RN view and
        // loading view still attached.
        if (null == containerView) {
            final long startTime = System.currentTimeMillis();
            LogUtils.INSTANCE.info(logTag, "OReactFragment onCreateView...");
            containerView = (FrameLayout)inflater.inflate(com.heytap.store.business.rn.R.layout.pf_rn_fragment_layout, container, false);
            // The loading view is added after the inflated children, and FrameLayout draws later
            // children on top, so it covers the RN view until the hide event arrives.
            if (ConfigUtil.INSTANCE.getRnFragmentNeedLoadingPages().contains(getComponentName())) {
                View createLoadingView = createLoadingView(inflater.getContext());
                containerView.addView(createLoadingView);
            }
            FrameLayout layout = containerView.findViewById(com.heytap.store.business.rn.R.id.pf_rn_fragment_rn_view);
            ReactInstanceManager manager = getReactInstanceManager();
            // If the instance has already begun creating its context and ScriptLoadUtil reports it
            // loaded, the content is built right away. Otherwise the widget bundle is preloaded
            // first and the content is built in the callback.
            if (manager.hasStartedCreatingInitialContext() && ScriptLoadUtil.getLoadedInstance(getReactNativeHost()) != null) {
                LogUtils.INSTANCE.info(logTag, "OReactFragment onCreateView manager 已初始化... " + (System.currentTimeMillis() - startTime));
                View contentView = buildContentView();
                layout.addView(contentView);
            } else {
                LogUtils.INSTANCE.info(logTag, "OReactFragment onCreateView manager 未初始化... " + (System.currentTimeMillis() - startTime));
                ReactNativeHostManager.getInstance().preloadWidgetBundle(getReactNativeHost(), getWidgetBundle(), new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        LogUtils.INSTANCE.info(logTag, "OReactFragment onCreateView1 manager preload... " + (System.currentTimeMillis() - startTime));
                        View contentView = buildContentView();
                        layout.addView(contentView);
                    }
                });
            }
        } else {
            LogUtils.INSTANCE.info(logTag, "OReactFragment fragmentContainer 已存在...");

        }
        return containerView;
    }

    /**
     * Loads the business script into the host, starts the RN app through the delegate and returns
     * its root view, then schedules the delayed lock release.
     */
    private View buildContentView() {
        RnBundle bundle = getBusinessBundle();
        if (bundle != null) {
            // If the checker returns null, the field keeps its old value but the local becomes
            // null, so no script is loaded and only loadApp runs.
            bundle = ScriptLoadUtil.checkBundle(bundle, "business", bundle.bundleName, getComponentName(), "OReactFragment", "buildContentView");
            if (bundle != null) {
                this.businessBundle = bundle;
            }
        }
        if (bundle != null) {
            // A bundle named "widget" was already handled by the widget preload, so it is loaded
            // again only for pages enabled in config.
            if (!"widget".equals(bundle.bundleName)) {
                ScriptLoadUtil.loadScript(bundle, getReactNativeHost());
            } else {
                // 检查是否需要二次加载widgetbundle
                String widgetCompo = ConfigUtil.INSTANCE.getRnPagesEnableSecondLoadWidget();
                // This is a substring match on the config string, so a component name that appears
                // inside a longer listed name also enables the second load.
                if (!TextUtils.isEmpty(widgetCompo) && !TextUtils.isEmpty(this.mainComponentName) && widgetCompo.contains(this.mainComponentName)) {
                    LogUtils.INSTANCE.info(logTag, "OReactFragment 开启二次加载 widget， mMainComponentName: " + mainComponentName + " , bundleName: " + bundle.bundleName);
                    ScriptLoadUtil.loadScript(bundle, getReactNativeHost());
                } else {
                    LogUtils.INSTANCE.info(logTag, "OReactFragment 忽略二次加载 widget， mMainComponentName: " + mainComponentName + " , bundleName: " + bundle.bundleName);
                }
            }
        }
        this.delegate.loadApp();
        // setForceDarkAllowed exists only from API 29, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.delegate.getReactRootView().setForceDarkAllowed(false);
        }
        // 一段时间后把业务包锁释放掉
        int releaseLockDelay = ConfigUtil.INSTANCE.getUnLockDelayTime();
        // A delay of zero or less schedules nothing, and the lock is then held until onDestroy.
        if (releaseLockDelay > 0) {
            MainLooper.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    OReactFragment.this.releaseBundleLock();
                }
            }, releaseLockDelay);
        }
        return this.delegate.getReactRootView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.delegate.onActivityResult(requestCode, resultCode, data, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is dropped only when it returns true; otherwise it stays to receive later
        // results.
        if (this.permissionListener != null && this.permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            this.permissionListener = null;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The instance manager is told about the change only if the host already has an
            // instance, so this call never starts creating one.
            if (this.getReactNativeHost().hasInstance()) {
                this.getReactInstanceManager().onConfigurationChanged(getContext(), newConfig);
            }
            // 取当前fragment对应的RootViewTag
            int _rootViewTag = getRootViewTag();
            if (_rootViewTag > 0) {
                LogUtils.INSTANCE.info(logTag, "OReactFragment onConfigurationChanged " + this.getComponentName() + " , RootViewTag: " + _rootViewTag);
                // 此fragment关联了页面,通知RN相关页面进行更新
                RnUtils.INSTANCE.notifyConfigurationChanged(this.getComponentName(), _rootViewTag, newConfig);
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The delegate resumes before any listener or JS notification, so the RN host is active
        // when the page learns it appears.
        this.delegate.onHostResume();
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onResume();
        }
        int _rootViewTag = getRootViewTag();
        // delegate的视图未挂载时不通知页面显示
        boolean isViewAttached = RnUtils.INSTANCE.isDelegateViewAttached(delegate);
        // Requires both a mounted delegate view and a positive tag, so a resume before
        // buildContentView has run sends no appear event.
        if (isViewAttached && _rootViewTag > 0) {
            LogUtils.INSTANCE.info(logTag, "OReactFragment onResume " + this.getComponentName() + " , RootViewTag: " + _rootViewTag);
            // 此fragment关联了页面,通知RN相关页面进入
            RnUtils.INSTANCE.notifyRnViewWillAppear(this.getComponentName(), _rootViewTag);
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        this.delegate.onHostPause();
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onPause();
        }
        int _rootViewTag = getRootViewTag();
        // Unlike onResume, this checks only the tag and not whether the view is attached.
        if (_rootViewTag > 0) {
            LogUtils.INSTANCE.info(logTag, "OReactFragment onPause " + this.getComponentName() + " , RootViewTag: " + _rootViewTag);
            // 此fragment关联了页面,通知RN相关页面离开
            RnUtils.INSTANCE.notifyRnViewWillDisappear(this.getComponentName(), _rootViewTag);
        }

        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleListener != null) {
            this.lifecycleListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleListener != null) {
            this.lifecycleListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing if the delayed release has already run.
        releaseBundleLock();
        this.delegate.onHostDestroy();
        // 根据 ConfigUtil 里的数据，业务按需关闭或缓存RN引擎
        if (!this.engineInUse) {
            ReactNativeHostManager.getInstance().removeUsingComponent(this.pageKey);
            boolean keep = ReactNativeHostManager.getInstance().isHostCached(this.pageKey);
            LogUtils.INSTANCE.info(logTag, "OReactFragment onDestroy " + this.pageKey + " , keep: " + keep);
            if (ConfigUtil.INSTANCE.getRnFragmentInstanceAutoDestroySwitch() && !keep) {
                this.delegate.destroyReactNativeHost();
                // Clearing the field makes a later getReactNativeHost call build or fetch a fresh
                // host instead of returning a destroyed one.
                this.reactNativeHost = null;
            }
        } else if (ConfigUtil.INSTANCE.getRnFragmentInstanceAutoDestroyASwitch()) {
            this.delegate.destroyReactNativeHost();
            this.reactNativeHost = null;
        }

        if (lifecycleListener != null) {
            this.lifecycleListener.onDestroy();
        }
        // Listeners and the bus subscription are removed last, after the delegate and host have
        // been torn down.
        unregisterListeners();
        releaseBusSubscription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lifecycleListener != null) {
            this.lifecycleListener.onDestroyView();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (lifecycleListener != null) {
            this.lifecycleListener.onHiddenChanged(hidden);
        }

        int _rootViewTag = getRootViewTag();
        // Hide and show events are sent only when a positive tag shows that a page is mounted.
        if (_rootViewTag > 0) {
            LogUtils.INSTANCE.info(logTag, "OReactFragment onHiddenChanged " + this.getComponentName() + " , RootViewTag: " + _rootViewTag + " , hidden: " + hidden);
            if (hidden) {
                // 通知RN相关页面隐藏
                RnUtils.INSTANCE.notifyRnViewWillHidden(this.getComponentName(), _rootViewTag);
            } else {
                // 通知RN相关页面显示
                RnUtils.INSTANCE.notifyRnViewWillShow(this.getComponentName(), _rootViewTag);
            }
        }

        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * The host activity must route back presses here; the return value is the delegate's.
     */
    public boolean onBackPressed() {
        return this.delegate.onBackPressed();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns the delegate's result for the key; the host activity must forward key-up events
        // here.
        return this.delegate.shouldShowDevMenuOrReload(keyCode, event);
    }

    @Override
    public String getScreenUrl() {
        // Analytics uses the component name as the screen URL.
        return getComponentName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Returning null adds no extra analytics properties.
        return null;
    }

    /**
     * Subscribes this fragment to every RxBus event on the main thread and routes matching ones to
     * its RN page. The Disposable is captured in onSubscribe so that releaseBusSubscription can
     * end the subscription.
     */
    private void initRxBus() {
        busObservable = RxBus.get().register(RxBus.Event.class);
        busObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                busDisposable = d;
            }

            @Override
            public void onNext(@NotNull RxBus.Event event) {
                RnUtils rnUtils = RnUtils.INSTANCE;
                boolean isViewAttached = rnUtils.isDelegateViewAttached(delegate);
                int _rootViewTag = getRootViewTag();
                // Events that arrive before the root view is mounted or after it has lost its tag
                // are dropped, not queued.
                if (!isViewAttached || _rootViewTag <= 0) {
                    // 视图未挂载或没有RootViewTag时，事件不回传JS
                    return;
                }

                if ("RNMessage".equals(event.tag)) {
                    try {
                        final JSONObject data = (JSONObject)event.o;
                        // Filtering example: with an empty pageName and rootViewTag 0, every
                        // attached fragment forwards the message. With pageName equal to this
                        // component and rootViewTag 5 while this tag is 7, it is dropped.
                        String componentName = data.optString("pageName");
                        // 如果有组件名，则需要与组件名进行匹配，没有则不需要匹配
                        if (!TextUtils.isEmpty(componentName) && !componentName.equals(getComponentName())) {
                            LogUtils.INSTANCE.info(logTag, "sendMessageToRn 页面不同: " + getPageKey() + ", KEY_NATIVE_CALL_RN : " + data);
                            return;
                        }
                        // 指定了rootViewTag时，需要与当前fragment的rootViewTag一致
                        int _rootViewTag2 = data.optInt("rootViewTag", 0);
                        if (_rootViewTag2 > 0 && _rootViewTag2 != _rootViewTag) {
                            LogUtils.INSTANCE.info(logTag, "sendMessageToRn rootViewTag不同: " + getPageKey() + ", _rootViewTag: " + _rootViewTag2 + ", rootTag: " + _rootViewTag + ", KEY_NATIVE_CALL_RN : " + data);
                            return;
                        }
                        // 消息回传RN的data数据增加rootTag字段，与其他消息进行区分
                        JSONObject publicProperties = data.optJSONObject("data");
                        if (publicProperties != null) {
                            // This writes into the event's own JSON object, so the forwarded
                            // string carries rootTag inside its "data" object.
                            publicProperties.put("rootTag", _rootViewTag);
                        }

                        LogUtils.INSTANCE.info(logTag, "页面: " + pageKey + ", KEY_NATIVE_CALL_RN : " + data);
                        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
                        if (reactInstanceManager != null) {
                            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                            if (reactContext != null) {
                                // The message is emitted only once a React context exists; before
                                // that it is silently dropped.
                                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("RNMessage", data.toString());
                            }
                        }
                    } catch (Exception e) {
                        DataReportUtilKt.reportException(e);
                        LogUtils.INSTANCE.info(logTag, "RNMessage Exception: " + e);
                    }
                } else if ("share".equals(event.tag)) {
                    if (event.o instanceof ShareResultBean) {
                        rnUtils.reportPageEvent(getComponentName(), _rootViewTag, event);
                    }
                } else if ("hide_rn_fragment_loading_view".equals(event.tag)) {
                    LogUtils.INSTANCE.info(logTag, "页面: " + pageKey + " , event: " + event);
                    // 只作用于matchComponentName指定的页面
                    final JSONObject data = (JSONObject)event.o;
                    String matchComponentName = data.optString("pageName");
                    // An empty pageName hides nothing, unlike RNMessage, where an empty name
                    // matches every page.
                    if (!TextUtils.isEmpty(matchComponentName) && matchComponentName.equals(getComponentName())) {
                        hideLoadingView();
                    }
                } else if ("postEvent".equals(event.tag)) {
                    if (event.o instanceof JSONObject) {
                        final JSONObject data = (JSONObject)event.o;
                        rnUtils.sendMsgToRnReal(event.tag, OReactFragment.this.getComponentName(), _rootViewTag, data, getReactInstanceManager());
                    }
                } else {
                    // Any other tag goes to reportPageEvent together with this page's tag.
                    rnUtils.reportPageEvent(getComponentName(), _rootViewTag, event);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Creates the callback objects and keeps them in fields so unregisterListeners can remove
     * exactly these instances.
     */
    private void registerListeners() {
        // ReactSoftExceptionLogger keeps its listeners statically, so this fires on soft
        // exceptions from any React instance. It evicts this page key's cached host so that a
        // later page does not reuse it.
        softExceptionListener = (message, cause) -> {
            LogUtils.INSTANCE.info(logTag, "页面: " + pageKey + " , Exception: " + cause.toString());
            ReactNativeHostManager.getInstance().removeCachedHost(pageKey);
        };
        ReactSoftExceptionLogger.addListener(softExceptionListener);

        loginStateListener = new LoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                RnUtils.INSTANCE.notifyLogin(getComponentName(), getRootViewTag(), true);
            }

            @Override
            public void onLogout() {
                RnUtils.INSTANCE.notifyLogin(getComponentName(), getRootViewTag(), false);
            }
        };
        // The user service may be missing, in which case login changes are not forwarded.
        IStoreUserService userService = (IStoreUserService)HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService != null) {
            userService.addLoginStateListener(loginStateListener);
        }

        loginIdListener = new StatisticsUtil.LoginIdChangeListener() {
            @Override
            public void onLoginIdChangeListener() {
                RnUtils.INSTANCE.notifyLoginIdChange(getComponentName(), getRootViewTag());
            }
        };
        StatisticsUtil.addLoginIdChangeListener(loginIdListener);

        this.networkStatusListener = new OnNetworkStatusChangedListener() {

            @Override
            public void onConnected(@Nullable SimpleNetworkInfo networkInfo) {
                // Only reconnects are sent to JS; the disconnect callback is left empty on
                // purpose, as its own comment says.
                RnUtils.INSTANCE.notifyNetworkChange(getComponentName(), getRootViewTag(), networkInfo);
            }

            @Override
            public void onDisconnected() {
                // 网络不通,不使RN回调
            }
        };
        NetworkUtils.INSTANCE.registerNetworkStatusChangedListener(networkStatusListener);
    }

    /**
     * Each removal is guarded so that it is skipped when the listener was never created; the user
     * service is looked up again rather than cached.
     */
    private void unregisterListeners() {
        if (softExceptionListener != null) {
            ReactSoftExceptionLogger.removeListener(softExceptionListener);
        }
        IStoreUserService userService = (IStoreUserService)HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService != null && loginStateListener != null) {
            userService.removeLoginStateListener(loginStateListener);
        }
        if (loginIdListener != null) {
            StatisticsUtil.removeLoginIdChangeListener(loginIdListener);
        }
        if (networkStatusListener != null) {
            NetworkUtils.INSTANCE.unregisterNetworkStatusChangedListener(networkStatusListener);
        }
    }

    /**
     * Dispose runs before unregister, and both fields are set to null, so a repeated call does
     * nothing.
     */
    private void releaseBusSubscription() {
        if (busDisposable != null) {
            busDisposable.dispose();
            busDisposable = null;
        }
        if (busObservable != null) {
            RxBus.get().unregister(RxBus.Event.class, busObservable);
            busObservable = null;
        }
    }

    /**
     * Callers treat a value of zero or less as having no mounted RN page.
     */
    private int getRootViewTag() {
        return RnUtils.INSTANCE.getRootViewTagFromDelegate(this.delegate);
    }

    /**
     * Built once and reused; MATCH_PARENT makes it cover the whole container.
     */
    private View createLoadingView(Context context) {
        if (loadingView == null) {
            loadingView = new OStoreLoadingView(context);
            loadingView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView.setReplaceBgColorResourceId(com.heytap.store.base.core.R.color.oui_color_bg_withcard);
        }
        return loadingView;
    }

    /**
     * Only hides the view and leaves it in the hierarchy, so a repeated hide event does nothing.
     */
    private void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this fragment, keyed by its hashCode, as an owner of the business, common and
     * widget bundles. It then drops owner 100 from the business bundle and the owner keyed by the
     * business name's hash from the two shared bundles; this method does not add those owners
     * itself. Adding before removing keeps each bundle owned throughout. Nothing happens without a
     * named business bundle.
     */
    private void acquireBundleLock() {
        final RNBundlePackLock lock = RNBundlePackLock.INSTANCE;
        final RnBundle business = getBusinessBundle();
        if (business == null || business.bundleName == null) {
            return;
        }

        LogUtils.INSTANCE.log("rnBundleDownload " + "获取页面锁，释放dp锁 :" + business.bundleName);
        final int flag = this.hashCode();
        lock.addOwner(flag, business.bundleName);
        lock.addOwner(flag, "common");
        lock.addOwner(flag, "widget");

        lock.removeOwner(100, business.bundleName);
        lock.removeOwner(business.bundleName.hashCode(), "common");
        lock.removeOwner(business.bundleName.hashCode(), "widget");
    }

    private void releaseBundleLock() {
        // The flag is set before the null check, so even a call that finds no bundle counts as the
        // single release.
        if (lockReleased) {
            return;
        }
        lockReleased = true;
        final RNBundlePackLock lock = RNBundlePackLock.INSTANCE;
        final RnBundle business = getBusinessBundle();
        if (business == null || business.bundleName == null) {
            return;
        }
        // Uses the same hashCode as acquireBundleLock, so exactly the ownerships added there are
        // removed.
        final int flag = this.hashCode();
        lock.removeOwner(flag, business.bundleName);
        lock.removeOwner(flag, "common");
        lock.removeOwner(flag, "widget");
        LogUtils.INSTANCE.log("rnBundleDownload " + "释放lock :" + business.bundleName);
    }
}
