/*
 * Hosts a React Native page inside an OReactActivity by owning a ReactNativeHost and an
 * OReactDelegate, and forwarding lifecycle, key, intent, configuration and permission events to
 * them. getReactNativeHost picks the host lazily from a debug factory, a per-bundle cache, a
 * shared pool or a fresh instance, and records whether another page already uses that bundle's
 * engine. onDestroy reads that flag to decide whether to unregister the page and whether to
 * destroy the host. createDelegate must run before onCreateContent and the other methods that
 * dereference reactDelegate. Permission results are held as a callback and delivered on the next
 * resume or pause.
 */
package com.heytap.store.business.rn.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionListener;
import com.heytap.store.business.rn.bean.RnBundle;
import com.heytap.store.business.rn.config.ConfigUtil;
import com.heytap.store.business.rn.ui.delegate.ProductDetailPreWebDelegate;
import com.heytap.store.business.rn.utils.ReactNativeHostManager;
import com.heytap.store.business.rn.utils.RnUtils;
import com.heytap.store.business.rn.utils.ScriptLoadUtil;
import com.heytap.store.platform.tools.LogUtils;

/**
 * 使用 RN 模块的业务需要继承的代理
 *
 */
public class OReactActivityDelegate {

    private static final String TAG = "OReactActivityDelegate";

    /**
     * Nullable, but getContext asserts it is non-null, so any method that reaches getContext,
     * getActivity or getReactActivity fails if the delegate was built with a null activity.
     */
    private final @Nullable
    Activity activity;
    private final @Nullable
    String componentName;
    private ReactNativeHost reactNativeHost;
    private @Nullable
    PermissionListener permissionListener;
    private @Nullable
    Callback permissionCallback;
    private OReactDelegate reactDelegate;
    private Bundle launchOptions;
    @Nullable
    private ViewGroup container;
    //js 包信息
    private RnBundle initialBundle;
    //需要加载的 js 包信息
    private RnBundle targetBundle;
    private String bundleName;
    /**
     * Set only on the non-debug path of getReactNativeHost; when true this delegate neither caches
     * the host nor marks the bundle as used, and onDestroy follows its shared-engine branch.
     */
    private boolean engineInUse;
    /**
     * Created only for the "ProductDetailView" page; for any other page it stays null and the
     * pre-web methods do nothing.
     */
    private ProductDetailPreWebDelegate productDetailPreWebDelegate;

    public OReactActivityDelegate(@Nullable OReactActivity activity, @Nullable String componentName, @Nullable String bundleName,
                                  @Nullable RnBundle targetBundle, RnBundle initialBundle, @Nullable Bundle launchOptions) {
        this.activity = activity;
        this.componentName = componentName;
        this.bundleName = bundleName;
        this.targetBundle = targetBundle;
        this.initialBundle = initialBundle;
        this.launchOptions = launchOptions;
    }

    /**
     * Static accessors used by the anonymous Callback built in createPermissionCallback to read
     * and clear the listener.
     */
    static PermissionListener getPermissionListener(OReactActivityDelegate delegate) {
        return delegate.permissionListener;
    }

    static void setPermissionListener(OReactActivityDelegate delegate, PermissionListener listener) {
        delegate.permissionListener = listener;
    }

    /**
     * Call this from {@link Activity#onWindowFocusChanged(boolean hasFocus)}
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onWindowFocusChange(hasFocus);
        }
    }

    /**
     * Requests permissions and remembers the listener for the result.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions2(String[] permissions, int requestCode, PermissionListener listener) {
        // Stored before the request so the callback built later in createPermissionCallback can
        // find it; a second request replaces the earlier listener.
        permissionListener = listener;
        getActivity().requestPermissions(permissions, requestCode);
    }

    public void updatePreWebData(String data) {
        if (null != productDetailPreWebDelegate) {
            productDetailPreWebDelegate.openPreloadedUrl(data);
        }
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    protected Context getContext() {
        return Assertions.assertNotNull(activity);
    }

    /**
     * Get the launchOptions passed to the {@link ReactRootView}. Here you can pass properties to
     * your React component.
     */
    @Nullable
    protected Bundle getLaunchOptions() {
        return launchOptions;
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * Returns the instance of {@link ReactNativeHost}, used by other {@link OReactActivityDelegate}
     * methods.
     */
    //获取 ReactNativeHost,先由包管理器尝试获取，获取不到则重新创建
    protected ReactNativeHost getReactNativeHost() {
        // The host is resolved once per delegate; later calls return the field until onDestroy
        // sets it back to null.
        if (reactNativeHost == null) {
            if (RnUtils.INSTANCE.isDebugEnv()) {
                //Debug 模式下创建 ReactNativeHost
                reactNativeHost = RnUtils.INSTANCE.createDebugReactNativeHost(initialBundle);
            } else {
                // Checked before any cache lookup: if the bundle's engine is already used by
                // another page, the per-bundle cache is skipped and the result decides ownership
                // for the rest of this delegate's life.
                engineInUse = ReactNativeHostManager.getInstance().isComponentUsing(bundleName);
                LogUtils.INSTANCE.debug(TAG, bundleName + " 缓存引擎是否正在使用 " + engineInUse);
                Pair<RnBundle, ReactNativeHost> reactHostPair = null;
                if (!engineInUse) {
                    //获取正在使用缓冲的 ReactNativeHost
                    reactHostPair = ReactNativeHostManager.getInstance().getCachedHost(bundleName);
                    LogUtils.INSTANCE.debug(TAG, bundleName + " 从使用过的js引擎的缓存池 " + reactHostPair);
                }
                //find pool
                if (reactHostPair == null && targetBundle != null) {
                    //从池中找到可以复用的引擎
                    reactHostPair = ReactNativeHostManager.getInstance().pollCachedHost();
                    LogUtils.INSTANCE.debug(TAG, bundleName + " 从js引擎池获取引擎 " + reactHostPair);
                }

                // With a null targetBundle no pair is validated, so even a host found by
                // getCachedHost is left unused and a new host is created below.
                if (reactHostPair != null && targetBundle != null) {
                    //校验获取的引擎版本是否可用
                    LogUtils.INSTANCE.debug(TAG, bundleName + " 校验公共包版本 " +
                            " 目标版本: " + targetBundle + " , 缓存版本: " + reactHostPair.first);
                    // A cached engine is reused only if its bundle is at least as new as the
                    // target. For example, cached 12 and target 10 is reused, while cached 9 and
                    // target 10 clears the cache. With a null targetBundle, the pool is not
                    // polled.
                    if (reactHostPair.first.versionCode >= targetBundle.versionCode) {
                        //版本可用
                        reactNativeHost = reactHostPair.second;
                        LogUtils.INSTANCE.debug(TAG, bundleName + " 使用缓存引擎 " + reactHostPair);
                    } else {
                        //已有版本过时，全部重新创建
                        ReactNativeHostManager.getInstance().clearCache();
                    }
                }
                // Reached when no pair was found, when targetBundle is null, or when the cached
                // version was too old and the cache was cleared; reactHostPair is then replaced by
                // the new pair.
                if (reactNativeHost == null) {
                    LogUtils.INSTANCE.debug(TAG, componentName + " getReactNativeHost create new ReactNativeHost...... " + targetBundle);
                    //create new ReactNativeHost
                    targetBundle = ScriptLoadUtil.checkBundle(targetBundle, "common",
                            "common", "", "OReactActivityDelegate", "getReactNativeHost");
                    // targetBundle is first passed through ScriptLoadUtil.checkBundle and the
                    // returned value replaces it, so the saved pair records that returned bundle.
                    reactNativeHost = RnUtils.INSTANCE.createReactNativeHost(targetBundle);
                    reactHostPair = new Pair<>(targetBundle, reactNativeHost);
                }
                // Only a delegate that found the engine free registers the host under bundleName
                // and marks the bundle as used; onDestroy undoes the mark under the same
                // condition.
                if (!engineInUse) {
                    ReactNativeHostManager.getInstance().saveHost(bundleName, reactHostPair);
                    ReactNativeHostManager.getInstance().saveUsingComponent(bundleName);
                }
            }
            return reactNativeHost;
        } else {
            return reactNativeHost;
        }

    }


    protected OReactActivity getReactActivity() {
        return (OReactActivity) getContext();
    }

    protected Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Get the current {@link ReactInstanceManager} instance from the {@link ReactNativeHost}
     */

    public ReactInstanceManager getReactInstanceManager2() {
        // Requires createDelegate to have run; unlike getRootView it has no null check on
        // reactDelegate.
        return reactDelegate.getReactInstanceManager();
    }

    //获取RootView
    public ReactRootView getRootView() {
        // Returns null until createDelegate has built reactDelegate.
        if (null == reactDelegate) {
            return null;
        }
        return reactDelegate.getReactRootView();
    }

    public void startProductDetail(String url) {
        if (null != productDetailPreWebDelegate) {
            // Casts the activity field to OReactActivity, so the activity must be one.
            productDetailPreWebDelegate.attachActivity((OReactActivity) activity, url);
        }
    }

    protected void attachView(String pageName) {
        //创建页面渲染的 RootView，并且建立 View 和 模块 的绑定关系
        reactDelegate.loadApp(pageName);
        // With no container the root view becomes the whole content view; otherwise it is appended
        // to the given container.
        if (null == container) {
            getActivity().setContentView(reactDelegate.getReactRootView());
        } else {
            container.addView(reactDelegate.getReactRootView());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        reactDelegate.onActivityResult(requestCode, resultCode, data, true);
    }

    public boolean onBackPressed() {
        return reactDelegate.onBackPressed();
    }

    public void onConfigurationChanged2(Configuration configuration) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager2().onConfigurationChanged(getContext(), configuration);
        }
    }

    protected void createDelegate(Bundle savedInstanceState) {
        // Calling getReactNativeHost here is what triggers host selection. The anonymous subclass
        // routes root-view creation back to this delegate's createRootView, so a subclass override
        // of that method takes effect.
        reactDelegate = new OReactDelegate(getActivity(), getReactNativeHost(), getComponentName(), getLaunchOptions()) {
            @Override
            protected ReactRootView createRootView() {
                return OReactActivityDelegate.this.createRootView();
            }
        };
    }

    protected void onCreateContent(Bundle savedInstanceState, @Nullable ViewGroup container) {
        this.container = container;
        String pageName = getComponentName();
        // A null component name attaches nothing, but the pre-web check below still runs.
        if (pageName != null) {
            attachView(pageName);
        }
        //初始化预加载能力代理
        if ("ProductDetailView".equals(pageName)) {
            productDetailPreWebDelegate = new ProductDetailPreWebDelegate();
        }
    }


    protected void onDestroy() {
        // The host is told the page is destroyed before any decision about tearing the engine
        // down.
        reactDelegate.onHostDestroy();
        // Owner branch: the bundle is unmarked as used, and the host is destroyed only if the
        // switch is on and the bundle's host is no longer cached. For example, switch on and
        // isHostCached false destroys it, while a cached host is kept alive for reuse.
        if (!engineInUse) {
            ReactNativeHostManager.getInstance().removeUsingComponent(bundleName);
            boolean keepAlive = ReactNativeHostManager.getInstance().isHostCached(bundleName);
            LogUtils.INSTANCE.print(TAG, "OReactActivity onDestroy " + bundleName + " , keep: " + keepAlive);
            if (ConfigUtil.INSTANCE.getRnActivityInstanceAutoDestroySwitch() && !keepAlive) {
                reactDelegate.destroyReactNativeHost();
                // Cleared so a later getReactNativeHost call resolves a host again instead of
                // returning the destroyed one.
                reactNativeHost = null;
            }
        } else {
            // Shared-engine branch: a separate switch decides whether this page destroys the host
            // it was given.
            if (ConfigUtil.INSTANCE.getRnActivityInstanceAutoDestroyASwitch()) {
                reactDelegate.destroyReactNativeHost();
                reactNativeHost = null;
            }
        }
        if (null != productDetailPreWebDelegate) {
            productDetailPreWebDelegate.clearCacheEntry();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only with developer support enabled, a fast-forward key-down starts tracking and is
        // consumed, so the matching key-up below opens the dev options dialog.
        if (getReactNativeHost().hasInstance() &&
                getReactNativeHost().getUseDeveloperSupport() &&
                keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            event.startTracking();
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance() &&
                getReactNativeHost().getUseDeveloperSupport() &&
                keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
            return true;
        }

        return false;
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return reactDelegate.shouldShowDevMenuOrReload(keyCode, event);
    }

    public boolean onNewIntent2(Intent intent) {
        // Returns true only when a React instance existed to receive the intent.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    protected void onResume() {
        reactDelegate.onHostResume();

        // A pending permission result is delivered once and then cleared, so it does not run again
        // on the next resume or pause.
        if (permissionCallback != null) {
            permissionCallback.invoke();
            permissionCallback = null;
        }
    }

    /**
     * Create a callback to handle permissions response.
     */
    public void createPermissionCallback(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The result is not delivered immediately. It runs on the next onResume, and the listener
        // is dropped only if it reports the result as handled.
        permissionCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                // The listener is removed only when it reports the result as handled by returning
                // true; otherwise it stays for a later result.
                if (getPermissionListener(OReactActivityDelegate.this) != null &&
                        getPermissionListener(OReactActivityDelegate.this).onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    setPermissionListener(OReactActivityDelegate.this, null);
                }
            }
        };
    }


    protected void onPause() {
        reactDelegate.onHostPause();

        // Pause also flushes the pending callback, so the result reaches the listener on whichever
        // of resume or pause comes first.
        if (permissionCallback != null) {
            permissionCallback.invoke();
            permissionCallback = null;
        }
    }

}
