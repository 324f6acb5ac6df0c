/*
 * Hosts a single React Native page as an abstract base activity. onCreate lazily reads the
 * component name, bundles and launch options from the intent, takes ownership of the business,
 * common and widget bundle locks, styles the status bar, and subscribes to soft-exception, login,
 * network and RxBus events. Subclasses call initReactView to create the OReactActivityDelegate and
 * show an optional loading overlay, then either render at once or wait for the widget preload and
 * business script load. Lifecycle, key, permission and result callbacks are routed through the
 * delegate, and several also notify the JS side by root view tag. Because the delegate is created
 * only in initReactView and many callbacks use it without a null check, it must exist before the
 * activity resumes.
 */
package com.heytap.store.business.rn.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.activity.StoreResources;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.callback.JumpFromOutSideCall;
import com.heytap.store.base.core.dpback.BackViewHelper;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.thread.MainLooper;
import com.heytap.store.base.widget.view.DisMissTypeListener;
import com.heytap.store.base.widget.view.LoadingDialog;
import com.heytap.store.business.rn.R;
import com.heytap.store.business.rn.bean.RnBundle;
import com.heytap.store.business.rn.config.ConfigUtil;
import com.heytap.store.business.rn.config.download.RNBundlePackLock;
import com.heytap.store.business.rn.utils.MarketingPopupHelper;
import com.heytap.store.business.rn.utils.ReactNativeHostManager;
import com.heytap.store.business.rn.utils.RnDataReportUtil;
import com.heytap.store.business.rn.utils.RnUiModeUtil;
import com.heytap.store.business.rn.utils.RnUtils;
import com.heytap.store.business.rn.utils.ScriptLoadUtil;
import com.heytap.store.business.rn.utils.ShareHelper;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.tools.NetworkUtils;
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener;
import com.heytap.store.platform.tools.SimpleNetworkInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginStateChangeListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, JumpFromOutSideCall, ScreenAutoTracker {
    private static final String TAG = "OReactActivity";
    /**
     * Set as the first step of onCreate, before anything reads the launch options, so the cached
     * options carry this start time.
     */
    protected long enterTime;
    /**
     * The three bundle fields and launchOptions are filled lazily by their getters from the
     * intent. A null result is not cached, so it is looked up again on the next call.
     */
    private RnBundle businessBundle;
    private RnBundle commonBundle;
    private Bundle launchOptions;
    private ShareHelper shareHelper;
    /**
     * String copy of the launch options, built in initParams and passed to every
     * MarketingPopupHelper callback. It stays null when there are no launch options.
     */
    public Map<String, String> paramMap = null;
    private LoadingDialog loadingDialog;
    public String mainComponentName;
    private FrameLayout loadingLayout;
    /**
     * Created in initReactView when still null; almost every forwarded lifecycle and input
     * callback dereferences it.
     */
    public OReactActivityDelegate delegate;
    private ReactSoftExceptionLogger.ReactSoftExceptionListener softExceptionListener;
    private LoginStateChangeListener loginStateChangeListener;
    private StatisticsUtil.LoginIdChangeListener loginIdChangeListener;
    private OnNetworkStatusChangedListener networkStatusChangedListener;

    /**
     * Read once at construction with a default of true; gates the slide transitions in onCreate
     * and finish.
     */
    public boolean needTransparentAnim = SpUtil.getBoolean("need_transparent_anim", true);
    private RnBundle widgetBundle;

    private Observable<RxBus.Event> eventObservable;
    private Disposable eventDisposable;
    private boolean startForOutsideCall = false;
    /**
     * Makes the back view appear only on the first window focus gain, not on every later refocus.
     */
    private boolean backViewShown = false;
    /**
     * Guard for releaseBundleLock, which can be reached from onDestroy, a finishing onPause and a
     * delayed main-thread task; only the first call does any work.
     */
    private boolean bundleLockReleased = false;

    /**
     * Builds a comma-joined list of missing launch values and reports it with the scene name, only
     * when the config switch is on. For example, a missing common and widget bundle gives
     * "commonBundle is null, widgetBundle is null, ", with jumpUrl taken from "originalURL".
     * Exceptions are reported, never thrown.
     */
    private void checkLaunchParams(String scene) {
        if (!ConfigUtil.INSTANCE.getRnActivityIntentExpReport()) {
            return;
        }

        try {
            StringBuffer message = new StringBuffer();
            Intent intent = getIntent();
            // A null intent short-circuits with its own message and an empty jump URL, since the
            // other checks would read from it.
            if(intent == null){
                message.append("Intent is null");
                RnDataReportUtil.INSTANCE.reportActivityIntent(scene, message.toString(), "");
                return;
            }

            if (TextUtils.isEmpty(mainComponentName)) {
                message.append("componentName is null, ");
            }

            if (commonBundle == null) {
                message.append("commonBundle is null, ");
            }

            if (widgetBundle == null) {
                message.append("widgetBundle is null, ");
            }

            if (businessBundle == null) {
                message.append("businessBundle is null, ");
            }

            String jumpUrl = "";
            if (launchOptions == null) {
                message.append("launchOptions is null, ");
            }else {
                jumpUrl = launchOptions.getString("originalURL", "");
            }

            RnDataReportUtil.INSTANCE.reportActivityIntent(scene, message.toString(), jumpUrl);
        } catch(Exception e) {
            e.printStackTrace();
            DataReportUtilKt.reportException(e);
        }
    }

    /**
     * Callers treat a value of zero or below as no mounted root view and skip any message to the
     * JS side.
     */
    private int getRootViewTag() {
        return RnUtils.INSTANCE.getRootViewTagFromActivity(delegate);
    }

    /**
     * Only hides a layout that showLoadingView already found; if it was never shown, this does
     * nothing.
     */
    private void hideLoadingView() {
        if (loadingLayout != null) {
            if(loadingLayout.getVisibility() != View.GONE){
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the overlay only for component names listed in config. The layout is looked up once
     * and cached, and an absent layout view ends the method silently.
     */
    private void showLoadingView() {
        if (!ConfigUtil.INSTANCE.getRnActivityNeedLoadingPages().contains(getMainComponentName())) {
            return;
        }

        if (loadingLayout == null) {
            loadingLayout = findViewById(R.id.pf_rn_loading_layout);
        }

        if (loadingLayout == null) {
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);

        // Each call adds a new full-size ImageView to the layout. The remote image is chosen by
        // screen size, and the bundled drawable is used when the configured URL is empty.
        if ("ProductDetailView".equals(getMainComponentName())) {
            // 商品详情页展示骨架图
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            loadingLayout.addView(imageView);
            String url = "";
            if(OStoreScreenAdapterUtil.INSTANCE.isSmallScreen(this)){
                url = ConfigUtil.INSTANCE.getRnLoadingImage("PRODUCTDETAILVIEW");
            }else {
                url = ConfigUtil.INSTANCE.getRnLoadingBigImage("PRODUCTDETAILVIEW");
            }

            if(TextUtils.isEmpty(url)){
                // 加载本地兜底图片
                imageView.setImageResource(OStoreScreenAdapterUtil.INSTANCE.isSmallScreen(this) ? R.drawable.pf_rn_product_detail_keleton : R.drawable.pf_rn_product_detail_keleton_big);
            }else{
                ImageLoader.load(url).scaleType(ImageView.ScaleType.FIT_XY).into(imageView);
            }
        }
    }

    /**
     * 解锁bundle
     */
    private void releaseBundleLock() {
        if (bundleLockReleased) {
            return;
        }

        // The flag is set before the null checks, so even when there is no business bundle name,
        // later calls return early.
        bundleLockReleased = true;
        RnBundle businessBundle = getBusinessBundle();
        if (businessBundle != null && businessBundle.bundleName != null) {
            RNBundlePackLock instance = RNBundlePackLock.INSTANCE;
            // The owner key is this activity's hashCode, matching the key lockBundles used, so
            // only this page's ownership of the three bundles is removed.
            int hashCode = hashCode();
            instance.removeOwner(hashCode, businessBundle.bundleName);
            instance.removeOwner(hashCode, "common");
            instance.removeOwner(hashCode, "widget");
            LogUtils.INSTANCE.log("rnBundleDownload 释放lock :" + businessBundle.bundleName);
        }
    }

    /**
     * 注册监听器
     */
    private void registerListeners() {
        //监听ReactNative运行时异常
        softExceptionListener = new ReactSoftExceptionLogger.ReactSoftExceptionListener() {
            @Override
            public void logSoftException(final String category, Throwable e) {
                // Any React soft exception drops the cached host stored under this page's name, in
                // addition to logging it.
                LogUtils.INSTANCE.logWithTag(OReactActivity.TAG, "页面: " + getPageName() + " , " + "Exception: " + e.toString());
                ReactNativeHostManager.getInstance().removeCachedHost(getPageName());
            }
        };
        ReactSoftExceptionLogger.addListener(softExceptionListener);

        loginStateChangeListener = new LoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                // Login and logout both go to the JS side with the component name and the current
                // root view tag; the boolean tells them apart.
                RnUtils.INSTANCE.notifyLogin(getMainComponentName(),getRootViewTag(),true);
            }

            @Override
            public void onLogout() {
                RnUtils.INSTANCE.notifyLogin(getMainComponentName(),getRootViewTag(),false);
            }
        };
        IStoreUserService service = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        // When the user service cannot be resolved, no login listener is registered.
        // unregisterListeners makes the same check.
        if (service != null) {
            service.addLoginStateListener(loginStateChangeListener);
        }

        loginIdChangeListener = new StatisticsUtil.LoginIdChangeListener() {
            @Override
            public void onLoginIdChangeListener() {
                RnUtils.INSTANCE.notifyLoginIdChange(getMainComponentName(),getRootViewTag());
            }
        };
        StatisticsUtil.addLoginIdChangeListener(loginIdChangeListener);

        networkStatusChangedListener = new OnNetworkStatusChangedListener(){

            @Override
            public void onConnected(@Nullable SimpleNetworkInfo networkType) {
                // Only connection events are forwarded, with the possibly null network info passed
                // through unchanged.
                RnUtils.INSTANCE.notifyNetworkChange(getMainComponentName(), getRootViewTag(), networkType);
            }

            @Override
            public void onDisconnected() {

            }
        };
        NetworkUtils.INSTANCE.registerNetworkStatusChangedListener(networkStatusChangedListener);

    }

    /**
     * 取消注册监听器
     */
    private void unregisterListeners() {
        // Each removal is skipped when its listener field is null, so this method is harmless even
        // if registerListeners never ran.
        if (softExceptionListener != null) {
            ReactSoftExceptionLogger.removeListener(softExceptionListener);
        }

        IStoreUserService service = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (service != null) {
            if (loginStateChangeListener != null) {
                service.removeLoginStateListener(loginStateChangeListener);
            }
        }

        if(loginIdChangeListener != null){
            StatisticsUtil.removeLoginIdChangeListener(loginIdChangeListener);
        }

        if(networkStatusChangedListener != null) {
            NetworkUtils.INSTANCE.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        }
    }

    /**
     * 加锁
     */
    private void lockBundles() {
        RNBundlePackLock instance = RNBundlePackLock.INSTANCE;
        RnBundle businessBundle = getBusinessBundle();
        if (businessBundle != null && businessBundle.bundleName != null) {
            LogUtils.INSTANCE.log("rnBundleDownload 获取页面锁，释放dp锁 :" + businessBundle.bundleName);
            // The page adds its own ownership before removing the earlier holders: owner id 100 on
            // the business bundle, and the id equal to the bundle name's hashCode on common and
            // widget. At no point between these calls does this code leave the bundles without
            // either owner. Nothing happens without a business bundle name.
            int hashCode = hashCode();
            instance.addOwner(hashCode, businessBundle.bundleName);
            instance.addOwner(hashCode, "common");
            instance.addOwner(hashCode, "widget");
            instance.removeOwner(100, businessBundle.bundleName);
            instance.removeOwner(businessBundle.bundleName.hashCode(), "common");
            instance.removeOwner(businessBundle.bundleName.hashCode(), "widget");
        }
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Calling the getters fills the cached fields before checkLaunchParams inspects them
        // directly. The component name comes first because later lookups use it.
        getMainComponentName();
        getCommonBundle();
        getWidgetBundle();
        getBusinessBundle();
        getLaunchOptions();
        if (this.launchOptions != null) {
            this.paramMap = RnUtils.INSTANCE.bundleToStringMap(this.launchOptions);
        }

        checkLaunchParams("onCreate_initParam");

        // finish() does not stop onCreate, so the lock, status bar, listener and RxBus steps still
        // run for a page with no component name.
        if (TextUtils.isEmpty(getMainComponentName())) {
            finish();
        }
    }

    /**
     * 释放eventbus
     */
    private void disposeEventBus(){
        // Disposes the subscription before unregistering the observable, and nulls both so a
        // second call does nothing.
        if(eventDisposable != null){
            eventDisposable.dispose();
            eventDisposable = null;
        }

        if(eventObservable != null){
            RxBus.get().unregister(RxBus.Event.class, eventObservable);
            eventObservable = null;
        }
    }

    private void initRxBus(){
        eventObservable = RxBus.get().register(RxBus.Event.class);
        // Events are delivered on the main thread. onSubscribe stores the disposable that
        // disposeEventBus later cancels.
        eventObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
               eventDisposable = d;
            }

            @Override
            public void onNext(@NotNull RxBus.Event event) {
                boolean isActivityViewAttached = RnUtils.INSTANCE.isActivityViewAttached(delegate);
                int rootViewTag = getRootViewTag();
                LogUtils.INSTANCE.logWithTag(TAG, "sendMessageToRn isViewAttach: " + isActivityViewAttached + " , " + getPageName() + ", KEY_NATIVE_CALL_RN : " + event.o + " , isFinishing: " + isFinishing() + " , isDestroyed: " + isDestroyed());
                // Every event is dropped while the React view is not attached, the root tag is not
                // positive, or the activity is destroyed.
                if (!isActivityViewAttached || rootViewTag <= 0) {
                    return;
                }

                if(isDestroyed()){
                    return;
                }
                if ("RNMessage".equals(event.tag)) {//发送消息给rn
                    try {
                        //避免不同页面发送消息
                        JSONObject jsonObject = (JSONObject)event.o;
                        String componentName = jsonObject.optString("pageName");
                        if(!TextUtils.isEmpty(componentName)){
                            if(!componentName.equals(getMainComponentName())){
                                LogUtils.INSTANCE.logWithTag(TAG, "sendMessageToRn 页面不同: " + getPageName() + ", KEY_NATIVE_CALL_RN : " + jsonObject);
                                return;
                            }
                        }

                        //rootViewTag不同则忽略
                        int pageRootViewTag = jsonObject.optInt("rootViewTag",0);
                        if(pageRootViewTag > 0 && pageRootViewTag != rootViewTag){
                            LogUtils.INSTANCE.logWithTag(TAG, "sendMessageToRn rootViewTag不同: " + getPageName() + ", _rootViewTag: " + pageRootViewTag + ", rootTag: " + rootViewTag + ", KEY_NATIVE_CALL_RN : " + jsonObject);
                            return;
                        }

                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // The page's own root tag is written into the nested data object
                            // before the whole JSON string is emitted to JS as an "RNMessage"
                            // device event.
                            data.put("rootTag", rootViewTag);
                        }
                        LogUtils.INSTANCE.logWithTag(TAG, "sendMessageToRn 页面: " + getPageName() + ", KEY_NATIVE_CALL_RN : " + jsonObject);
                        ReactInstanceManager reactInstanceManager = delegate.getReactInstanceManager2();
                        if (reactInstanceManager != null) {
                            ReactContext context = reactInstanceManager.getCurrentReactContext();
                            if(context != null) {
                                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("RNMessage", jsonObject.toString());
                        }
                    }
                    } catch (Exception e) {
                        DataReportUtilKt.reportException(e);
                        LogUtils.INSTANCE.logWithTag(TAG, "sendMessageToRn Exception: " + e.toString());
                    }

                } else if ("share".equals(event.tag)) {
                    if (event.o instanceof ShareResultBean) {
                        ShareResultBean shareResultBean = (ShareResultBean) event.o;
                        // The share result is reported only by the activity that
                        // ActivityCollectionManager considers top for getTopPageName. This keeps
                        // the other open pages from reporting it too.
                        if (ActivityCollectionManager.Companion.getInstance().isActivityTop(OReactActivity.this,getTopPageName())) {
                            if (shareHelper != null) {
                                shareHelper.reportShareResult(shareResultBean);
                            }
                            RnUtils.INSTANCE.reportPageEvent(getMainComponentName(), getRootViewTag(), event);
                        }
                    }
                } else if ("hide_rn_activity_loading_view".equals(event.tag)) {
                    LogUtils.INSTANCE.logWithTag(TAG, "页面: " + getPageName() + " , " + "event: " + event);
                    // Only hides the overlay when pageName equals this component; an empty
                    // pageName hides nothing.
                    JSONObject jsonObject = (JSONObject)event.o;
                    String pageName = jsonObject.optString("pageName");
                    if(!TextUtils.isEmpty(pageName)){
                        if(pageName.equals(getMainComponentName())){
                            hideLoadingView();
                        }
                    }
                } else if ("RN_PageUpdateQuery".equals(event.tag)) {
                    try {
                        JSONObject jsonObject = (JSONObject) event.o;
                        //rootViewTag不同则忽略
                        int pageRootViewTag = jsonObject.optInt("rootViewTag",0);
                        if(pageRootViewTag > 0 && pageRootViewTag != rootViewTag){
                            LogUtils.INSTANCE.logWithTag(TAG, "Receive From RN rootViewTag不同: " + getPageName() + ", _rootViewTag: " + pageRootViewTag + ", rootTag: " + rootViewTag + ", KEY_NATIVE_CALL_RN : " + jsonObject);
                            return;
                        }

                        JSONObject queryParams = jsonObject.optJSONObject("querys");
                        if (queryParams == null) {
                            return;
                        }

                        // Each query value is flattened to its string form, so {"id":5,"tab":"a"}
                        // becomes id -> "5" and tab -> "a" before being handed to the marketing
                        // popup helper.
                        Map<String, String> queryMap = new HashMap<>();
                        Iterator<String> keys = queryParams.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = queryParams.opt(key);
                            if (value != null) {
                                queryMap.put(key, value.toString());
                            }
                        }

                        MarketingPopupHelper.INSTANCE.onPageParamUpdate(OReactActivity.this, getMainComponentName(), queryMap);
                    } catch (Exception e) {
                        DataReportUtilKt.reportException(e);
                        e.printStackTrace();
                    }
                }else if("postEvent".equals(event.tag)){
                    if (event.o instanceof JSONObject) {
                        JSONObject message = (JSONObject) event.o;
                        // Forwarded with the event tag, the component name, the root tag checked
                        // above and the delegate's instance manager.
                        RnUtils.INSTANCE.sendMsgToRnReal(event.tag,getMainComponentName(),rootViewTag,message,delegate.getReactInstanceManager2());
                    }
                }
                else {
                    // Every other tag is passed as-is to RnUtils as a page event for this
                    // component and root tag.
                    RnUtils.INSTANCE.reportPageEvent(getMainComponentName(), getRootViewTag(), event);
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
     * Name used with ActivityCollectionManager to decide whether this activity is the top page for
     * share results.
     */
    protected abstract String getTopPageName();

    /**
     * With the default of false, initReactView waits for the widget preload and script load before
     * rendering; subclasses return true to render immediately.
     */
    protected Boolean isBundleReady() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enterTime = System.currentTimeMillis();
        // The open transition must be set before super.onCreate. It is skipped for
        // transparent-background launches and when the stored flag is off.
        if (!RnUtils.INSTANCE.isTransparentBg(getLaunchOptions()) && needTransparentAnim) {
            overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.store_open_slide_exit);
        }


        super.onCreate(savedInstanceState);
        LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity onCreate " + getMainComponentName());

        // Params must be read before lockBundles, which needs the business bundle name. The
        // delegate is not created here; subclasses call initReactView themselves.
        initParams();

        //加锁
        lockBundles();

        // The window is made transparent first so that setupStatusBar's tint is applied on top of
        // it.
        setTransparentStatusBar();

        setupStatusBar();

        /**
         * 注册监听器
         */
        registerListeners();

        /**
         * 初始化RxBus
         */
        initRxBus();

        MarketingPopupHelper.INSTANCE.onPageCreated(this, getMainComponentName(), this.paramMap);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MarketingPopupHelper.INSTANCE.onPageStopped(this, getMainComponentName(), this.paramMap);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MarketingPopupHelper.INSTANCE.onPageStarted(this, getMainComponentName(), this.paramMap);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The delegate gets every focus change before the one-time back view check.
        this.delegate.onWindowFocusChanged(hasFocus);

        if (hasFocus && !backViewShown) {
            new BackViewHelper().showBackView(this);
            backViewShown = true;
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity onDestroy " + getMainComponentName());
        // The back view state for this activity is cleared before super.onDestroy. Locks,
        // delegate, listeners and the event bus are torn down after it.
        BackViewHelper.Companion.clear(this);
        super.onDestroy();

        //解锁
        releaseBundleLock();
        this.delegate.onDestroy();
        /**
         * 注销监听器
         */
        unregisterListeners();
        /**
         * 释放 eventbus
         */
        disposeEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.delegate.onResume();
        int rootViewTag = getRootViewTag();
        // JS is told the view will appear only when it is attached and has a positive root tag;
        // the marketing popup callback runs regardless.
        if (RnUtils.INSTANCE.isActivityViewAttached(delegate) && rootViewTag > 0) {
            LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity onResume " + getMainComponentName() + " , RootViewTag: " + rootViewTag + " , isViewAttachedToReactInstance: " + RnUtils.INSTANCE.isActivityViewAttached(delegate));
            RnUtils.INSTANCE.notifyRnViewWillAppear(getMainComponentName(), rootViewTag);
        }

        MarketingPopupHelper.INSTANCE.onPageResumed(this, getMainComponentName(), this.paramMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.delegate.onPause();
        int rootViewTag = getRootViewTag();
        // Unlike onResume, only the root tag is checked here, not attachment.
        if (rootViewTag > 0) {
            LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity onPause " + getMainComponentName() + " , RootViewTag: " + rootViewTag + " , isFinishing: " + isFinishing());
            RnUtils.INSTANCE.notifyRnViewWillDisappear(getMainComponentName(), rootViewTag);
        }

        //页面退出释放锁
        if (ConfigUtil.INSTANCE.getOnPauseAutoUnLockSwitch() && isFinishing()) {
            LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity onPause " + getMainComponentName() + " unInitLock...");
            releaseBundleLock();
        }
        MarketingPopupHelper.INSTANCE.onPagePaused(this, getMainComponentName(), this.paramMap);
    }

    @Override
    public void onActivityResult(
      int requestCode,
      int resultCode,
      Intent data
  ) {
        super.onActivityResult(requestCode, resultCode, data);
        this.delegate.onActivityResult(requestCode, resultCode, data);
    }

    protected final void loadApp(String appKey) {
        // Attaches the delegate's view for the given app key, so initReactView must have created
        // the delegate first.
        this.delegate.attachView(appKey);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The default handling runs only when the delegate reports it did not consume the intent.
        if (!this.delegate.onNewIntent2(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        //若React不在运行
        if (getReactNativeHost().hasInstance()) {
            ReactContext context = getReactInstanceManager().getCurrentReactContext();
            if (context != null && !context.hasActiveReactInstance()) {
                super.onBackPressed();
                return;
            }
        }

        if (!this.delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS leaves the back press unhandled. The marketing popup gets the
        // first chance to consume it before the activity goes back.
        boolean handled = MarketingPopupHelper.INSTANCE.onPageBackPressed(this, getMainComponentName(), this.paramMap);
        if (handled) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(
      int keyCode,
      KeyEvent event
  ) {
        // Because of the short-circuit, super is consulted only when the delegate returns false.
        boolean didDoSomething = this.delegate.onKeyUp(keyCode, event);
        return didDoSomething || super.onKeyUp(keyCode,event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // The long press is handed to the delegate's onKeyUp; super.onKeyLongPress runs only if
        // that returns false.
        boolean didDoSomething = this.delegate.onKeyUp(keyCode, event);
        return didDoSomething || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean didDoSomething = this.delegate.onKeyDown(keyCode, event);
        return didDoSomething || super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        PermissionDialog.onRequestPermissionsResult(this);
        // The delegate receives the listener and request code, which it uses when results arrive
        // in onRequestPermissionsResult.
        this.delegate.requestPermissions2(permissions, requestCode, listener);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        this.delegate.onConfigurationChanged2(config);
        int rootViewTag = getRootViewTag();
        // Configuration and color-style changes reach JS only when a root view is mounted.
        if (rootViewTag > 0) {
            LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity onConfigurationChanged " + getMainComponentName() + " , RootViewTag: " + rootViewTag);
            RnUtils.INSTANCE.notifyConfigurationChanged(getMainComponentName(), rootViewTag, config);
            RnUiModeUtil.INSTANCE.postColorStyleChange(rootViewTag);
        }
    }

    protected String getMainComponentName() {
        // An empty cached name is re-read from the intent on every call, so a missing name costs
        // one lookup per call.
        if (TextUtils.isEmpty(this.mainComponentName)) {
            this.mainComponentName = RnUtils.INSTANCE.getComponentName(getIntent());
        }
        return this.mainComponentName;
    }

    protected String getPageName() {
        // The key is built from the component name and this activity instance, and it is the key
        // under which cached hosts are removed on soft exceptions.
        return RnUtils.INSTANCE.buildComponentKey(getMainComponentName(), this);
    }

    protected RnBundle getBusinessBundle() {
        if (this.businessBundle == null) {
            this.businessBundle = RnUtils.INSTANCE.getBusinessBundleFromIntent(getIntent());
        }
        return this.businessBundle;
    }

    protected RnBundle getCommonBundle() {
        if (this.commonBundle == null) {
            this.commonBundle = RnUtils.INSTANCE.getCommonBundleFromIntent(getIntent());
        }
        return this.commonBundle;
    }

    /**
     * Default null container is passed to the delegate's onCreateContent; subclasses override it
     * to supply their own parent view.
     */
    protected ViewGroup getReactRootContainer() {
        return null;
    }

    protected RnBundle getWidgetBundle() {
        if (this.widgetBundle == null) {
            this.widgetBundle = RnUtils.INSTANCE.getWidgetBundleFromIntent(getIntent());
        }
        return this.widgetBundle;
    }

    protected Bundle getLaunchOptions() {
        if (this.launchOptions == null) {
            // Caches options that include enterTime. A call made before onCreate would cache a
            // zero enter time.
            this.launchOptions = RnUtils.INSTANCE.getParamBundleWithEnterTime(getIntent(), this.enterTime);
        }
        return this.launchOptions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDialog.onRequestPermissionsResult(this);
        // The system result goes to the delegate so it can call the listener saved in
        // requestPermissions.
        this.delegate.createPermissionCallback(requestCode, permissions, grantResults);
    }

    protected final ReactNativeHost getReactNativeHost() {
        return this.delegate.getReactNativeHost();
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return this.delegate.getReactInstanceManager2();
    }

    protected void initReactView(final Bundle savedInstanceState) {
        // An existing delegate, for example one assigned by a subclass, is kept; only a missing
        // one is created.
        if (this.delegate == null) {
            this.delegate = createDelegate();
        }
        this.delegate.createDelegate(savedInstanceState);

        showLoadingView();
        if (isBundleReady()) {
            renderReactView(savedInstanceState);
        } else {
            // The widget bundle is preloaded on the delegate's host. The callback renders even
            // when no business script was loaded, unless the activity is already finishing.
            ReactNativeHostManager.getInstance().preloadWidgetBundle(getReactNativeHost(), getWidgetBundle(), new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    if(isFinishing()){
                        return;
                    }
                    RnBundle businessBundle = getBusinessBundle();
                    checkLaunchParams("afterOnCreate_onReceiveValue");
                    if (businessBundle != null) {
                        // The checked bundle replaces the cached one only when non-null; a null
                        // result keeps the original, and loading continues with the original.
                        businessBundle = ScriptLoadUtil.checkBundle(businessBundle, "business", businessBundle.bundleName, getMainComponentName(), TAG, "afterOnCreate");
                        if (businessBundle != null) {
                            OReactActivity.this.businessBundle = businessBundle;
                        }
                    }

                    if (businessBundle != null) {
                        if (!"widget".equals(businessBundle.bundleName)) {
                            ScriptLoadUtil.loadScript(businessBundle, getReactNativeHost());
                        } else {
                            // 配置中包含当前页面时二次加载widget
                            String widgetList = ConfigUtil.INSTANCE.getRnPagesEnableSecondLoadWidget();
                            // Membership uses String.contains on the configured list, so a list
                            // "ProductDetailView,Cart" enables a second widget load for "Cart".
                            if (!TextUtils.isEmpty(widgetList) && !TextUtils.isEmpty(OReactActivity.this.mainComponentName) && widgetList.contains(OReactActivity.this.mainComponentName)) {
                                LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity 开启二次加载 widget， mMainComponentName: " + OReactActivity.this.mainComponentName + " , bundleName: " + businessBundle.bundleName);
                                ScriptLoadUtil.loadScript(businessBundle, getReactNativeHost());
                            } else {
                                LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity 忽略二次加载 widget， mMainComponentName: " + OReactActivity.this.mainComponentName + " , bundleName: " + businessBundle.bundleName);
                            }
                        }
                    }
                    // Rendering is reached through the overridable hook with an empty bundle name,
                    // whether or not a script load happened above.
                    OReactActivity.this.renderAfterLoad(savedInstanceState, "");
                }
            });
        }
    }

    protected OReactActivityDelegate createDelegate() {
        // Receives the common and business bundles and launch options, but not the widget bundle,
        // which initReactView preloads separately.
        return new OReactActivityDelegate(this, getMainComponentName(), getPageName(), getCommonBundle(), getBusinessBundle(), getLaunchOptions());
    }

    protected void renderReactView(Bundle savedInstanceState) {
        this.delegate.onCreateContent(savedInstanceState, getReactRootContainer());

        ConfigUtil instance = ConfigUtil.INSTANCE;
        boolean isAutoUnlock = instance.getAutoUnLockDelaySwitch();
        int autoUnlockTime = instance.getUnLockDelayTime();
        LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity onCreateView autoUnLock: " + isAutoUnlock + " , delayMs: " + autoUnlockTime);
        // A delay of 3000 with the switch on releases the locks three seconds after rendering,
        // unless they were already released. A delay of zero or below disables the timer.
        if (isAutoUnlock && autoUnlockTime > 0) {
            MainLooper.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    releaseBundleLock();
                }
            }, (long) autoUnlockTime);
        }
    }

    /**
     * dp加载之后执行
     * @param savedInstanceState
     * @param bundleName
     */
    protected void renderAfterLoad(final Bundle savedInstanceState,String bundleName) {
        // Default hook just renders; subclasses can use bundleName to decide what to do after
        // loading.
        renderReactView(savedInstanceState);
    }

    public void showLoadingDialog(String title, String progress, String curCount, int mode, boolean cancelable, String tag) {
        // One dialog is reused. Each call updates its text and cancelable flag and replaces the
        // dismiss listener, so only the latest tag is reported on cancel.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }

        this.loadingDialog.setText(title, progress, curCount, mode);
        this.loadingDialog.setCancelable(cancelable);
        this.loadingDialog.setFinishListener(new DisMissTypeListener() {

            @Override
            public void cancel(int type) {
                RnUtils.INSTANCE.notifyLoadingDialogDismiss(getMainComponentName(), getRootViewTag(), tag);
            }
        });
        // show() is skipped for a dialog already visible, so repeated calls only refresh its
        // contents.
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.hideLoading();
        }
    }

    protected void setupStatusBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // The helper's result selects a black or white status bar color and is passed on as the
        // last argument.
        boolean isDarkMode = COUIDarkModeUtil.b(this);
        SystemUiHelper.setStatusBarWebView2(this, tintManager, 1.0f, isDarkMode ? "#000000" : "#ffffff", isDarkMode);
    }

    protected void setTransparentStatusBar() {

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility();
        // Adds stable fullscreen layout to the existing flags so content draws under the now
        // transparent status bar.
        option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through StoreResources' wrapper around the default resources.
        return StoreResources.INSTANCE.getCustomResources(super.getResources());
    }

    @Override
    public void finish() {
        LogUtils.INSTANCE.logWithTag(TAG, "OReactActivity finish " + getMainComponentName());
        // When the back helper intercepts, finish returns without finishing the activity.
        if (BackViewHelper.Companion.getInstance().backIntercept()) {
            return;
        }
        // The isFinishing check stops a repeated finish from calling super again or replaying the
        // close animation; transparent-background pages close with no animation.
        if (!isFinishing()) {
            super.finish();
            if (RnUtils.INSTANCE.isTransparentBg(getLaunchOptions())) {
                overridePendingTransition(0, 0);
            } else if (this.needTransparentAnim) {
                overridePendingTransition(R.anim.store_close_slide_enter, R.anim.nx_close_slide_exit);
            }
        }
    }

    @Nullable
    @Override
    public String getJumpUrl() {
        // The deep link comes from the back view helper rather than from this activity's intent.
        return BackViewHelper.Companion.getBackAPPDeepLink();
    }

    public PosterShareDialog getShareDialog() {
        ShareHelper shareHelper = this.shareHelper;
        // Returns null until share has created the helper.
        if (shareHelper == null) {
            return null;
        }
        return shareHelper.getPosterDialog();
    }

    public void setShareHandler(Handler handler) {
        ShareHelper shareHelper = this.shareHelper;
        // Before share has created the helper, the handler is ignored.
        if (shareHelper != null) {
            shareHelper.generatePoster(handler);
        }
    }

    public void share(ShareBean shareBean, boolean isSharePoster, Promise promise) {
        if (this.shareHelper == null) {
            // The helper is created on first share and kept, so the "share" RxBus event can report
            // results through it.
            this.shareHelper = new ShareHelper(this);
        }
        this.shareHelper.share(shareBean, isSharePoster, promise);
    }

    @Override
    public boolean isActivityStartForOutsideCall() {
        return startForOutsideCall;
    }

    @Override
    public void isJumpFromOutside(@Nullable Intent intent) {

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public String getScreenUrl() {
        // The component name is reported as the screen URL for tracking.
        return getMainComponentName();
    }
}
