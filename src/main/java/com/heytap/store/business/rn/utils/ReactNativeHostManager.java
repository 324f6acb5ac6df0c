/*
 * Keeps a singleton pool of pre-warmed React Native hosts. initManager takes the "common" and
 * "widget" bundle locks and runs initManagerAsync on the background executor. That method reads
 * both bundles, then on the main looper's next idle pass builds a host whose context loads the
 * common bundle. The host then loads the widget script and is queued in pendingHosts.
 * pollCachedHost hands out the queued host and immediately starts warming the next one. Hosts
 * bound to components live in hostCache, and usingComponents makes getCachedHost refuse names that
 * are in use.
 */
package com.heytap.store.business.rn.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.thread.AppThreadExecutor;
import com.heytap.store.business.rn.bean.RnBundle;
import com.heytap.store.business.rn.config.ConfigUtil;
import com.heytap.store.business.rn.config.download.RNBundlePackLock;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.tools.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class ReactNativeHostManager {


    /**
     * Tag passed to every log call in this class.
     */
    private static final String TAG = "ReactNativeHostManager";

    /**
     * Warmed hosts with both the common and widget scripts loaded, waiting to be handed out.
     * initReactNativeHost clears the list before adding, so it holds at most one host.
     */
    private LinkedList<Pair<RnBundle, ReactNativeHost>> pendingHosts = new LinkedList<>();

    /**
     * needInit lets initHostManager start warming only once. initializing blocks overlapping
     * initManager calls. recycleEnabled set to false tells an in-flight init to drop its host
     * instead of queuing it.
     */
    private boolean needInit = true;
    private boolean initializing = false;
    private boolean recycleEnabled = true;
    private int preloadCount = 3;

    private ReactNativeHostManager() {

    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization guarantees there is a single instance.
     */
    private static class SingletonHolder {
        private static final ReactNativeHostManager INSTANCE = new ReactNativeHostManager();

        private static ReactNativeHostManager get() {
            return INSTANCE;
        }

    }

    public static ReactNativeHostManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Names of components currently in use, kept free of duplicates by saveUsingComponent;
     * getCachedHost returns null for any name listed here.
     */
    private LinkedList<String> usingComponents = new LinkedList<>();

    /**
     * Maps a component name to its host pair in insertion order, because the no-arg LinkedHashMap
     * constructor is used. After each put, the oldest entry is evicted once size exceeds the
     * configured maximum: with a maximum of 2, saving A, B and then C evicts A.
     */
    private LinkedHashMap<String, Pair<RnBundle, ReactNativeHost>> hostCache = new LinkedHashMap<String, Pair<RnBundle, ReactNativeHost>>() {

        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Pair<RnBundle, ReactNativeHost>> eldest) {
            return size() > ConfigUtil.INSTANCE.getRnCacheInstanceManagerMaxEntries();
        }
    };


    /**
     * Builds a host on the common bundle and starts its context in the background. When the
     * context is ready, the listener loads the widget script and queues the host, unless
     * clearCache ran in the meantime.
     */
    private void initReactNativeHost(final RnBundle baseBundle, final RnBundle scriptBundle) {
        final long startTime = System.currentTimeMillis();

        final RnBundle commonBundle = ScriptLoadUtil.checkBundle(baseBundle, "common", "common", "", TAG, "initReactNativeHost");

        ReactNativeHost host = RnUtils.INSTANCE.createReactNativeHost(commonBundle);

        final ReactInstanceManager manager = host.getReactInstanceManager();

        manager.addReactInstanceEventListener(new ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // The listener removes itself first, so this one-time setup does not run again if
                // the context is recreated later.
                manager.removeReactInstanceEventListener(this);
                LogUtils.INSTANCE.log(TAG, "initReactNativeHost onReactContextInitialized: " + (System.currentTimeMillis() - startTime));
                try {
                    if (!pendingHosts.isEmpty()) {
                        pendingHosts.clear();
                    }
                    // recycleEnabled is false only when clearCache ran during this init. In that
                    // case the new host is discarded and the flag is reset, so the next init
                    // queues its host normally.
                    if (recycleEnabled) {
                        ScriptLoadUtil.loadScript(ScriptLoadUtil.checkBundle(scriptBundle, "widget", "widget", "", TAG, "initReactNativeHost"), host);
                        pendingHosts.add(new Pair<>(commonBundle, host));
                    } else {
                        recycleEnabled = true;
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                    e.printStackTrace();
                    LogUtils.INSTANCE.log(TAG, "initManager Exception: " + e.toString());
                }
                // Runs after both success and failure, so initManager can start again. It also
                // releases the two bundle locks that initManager took with owner id 200.
                initializing = false;
                RNBundlePackLock.INSTANCE.removeOwner(200, "common");
                RNBundlePackLock.INSTANCE.removeOwner(200, "widget");
            }
        });
        // Context creation is asynchronous; everything in the listener above runs later.
        manager.createReactContextInBackground();
    }

    /**
     * Returning false from an idle handler unregisters it, so the host is built on a single idle
     * pass rather than on every idle.
     */
    private boolean initReactNativeHostOnIdle(RnBundle baseBundle, RnBundle scriptBundle) {
        initReactNativeHost(baseBundle, scriptBundle);
        return false;
    }

    private void postInitOnIdle(final RnBundle commonBundle, final RnBundle widgetBundle) {
        // Looper.myQueue() is the calling thread's queue. Because initManagerAsync posts this call
        // to the UI thread, host creation waits until the main thread has no pending messages.
        Looper.myQueue().addIdleHandler(() -> initReactNativeHostOnIdle(commonBundle, widgetBundle));
    }

    /**
     * Runs on the background executor: the bundle lookups happen off the main thread before host
     * creation is handed back to the UI thread.
     */
    private void initManagerAsync() {
        RnUtils rnUtils = RnUtils.INSTANCE;
        final RnBundle commonBundle = rnUtils.getCommonBundle();
        final RnBundle widgetBundle = rnUtils.getWidgetBundle();
        LogUtils.INSTANCE.log(TAG, "ReactNativeHostManager initManager... commonBundle: " + commonBundle + " , widgetBundle: " + widgetBundle);
        ThreadUtils.runOnUiThread(() -> postInitOnIdle(commonBundle, widgetBundle));
    }

    /**
     * Drops both queued and component-bound hosts. If an init is in flight, it sets a flag so the
     * finishing init does not queue a host built before the clear. Exceptions are reported and are
     * not rethrown.
     */
    public void clearCache() {
        try {
            LogUtils.INSTANCE.log(TAG, "clear cache: " + pendingHosts.size() + " , usedCache: " + hostCache.size());
            if (initializing) {
                recycleEnabled = false;
            }
            pendingHosts.clear();
            hostCache.clear();
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * Takes the queued host, or null when the queue is empty, and starts warming a replacement.
     * initManager returns immediately if an init is already running or a bundle lock cannot be
     * taken.
     */
    public Pair<RnBundle, ReactNativeHost> pollCachedHost() {
        try {
            Pair<RnBundle, ReactNativeHost> pair = pendingHosts.poll();

            initManager();
            return pair;
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
            LogUtils.INSTANCE.log(TAG, "getCacheReactNativeHost Exception: " + e.toString());
            return null;
        }
    }

    /**
     * Prefers the host already bound to this component and falls back to a pooled host. Unlike
     * getCachedHost, it ignores usingComponents.
     */
    public Pair<RnBundle, ReactNativeHost> getHostForComponent(String componentName) {
        Pair<RnBundle, ReactNativeHost> pair = hostCache.get(componentName);
        if (pair != null) {
            return pair;
        }

        pair = pollCachedHost();
        return pair;
    }


    /**
     * Returns null for a component marked as in use, so a host bound to a live component is never
     * returned here. Otherwise it returns the cached pair, or null if there is none.
     */
    public Pair<RnBundle, ReactNativeHost> getCachedHost(String componentName) {

        if (usingComponents.contains(componentName)) {
            return null;
        }

        return hostCache.get(componentName);
    }


    public void initHostManager() {
        if (needInit) {
            needInit = false;
            LogUtils.INSTANCE.log(TAG, "ReactNativeHostManager initHostManager...");
            initManager();
        }
    }

    /**
     * Both bundle locks must be acquired before anything is scheduled. If either lock is refused,
     * initializing is reset and no host is built.
     */
    public void initManager() {
        if (initializing) {
            return;
        }
        initializing = true;
        LogUtils.INSTANCE.log(TAG, "ReactNativeHostManager initManager...");
        boolean ret = RNBundlePackLock.INSTANCE.addOwner(200, "common");
        boolean widgetRet = RNBundlePackLock.INSTANCE.addOwner(200, "widget");
        LogUtils.INSTANCE.log(TAG, "ReactNativeHostManager initManager ret: " + ret + " , widgetRet: " + widgetRet);
        if (ret && widgetRet) {
            AppThreadExecutor.getInstance().executeNormalTask(() -> initManagerAsync());
        } else {
            initializing = false;
        }

    }

    /**
     * An empty or null name reports true without looking in the map.
     */
    public boolean isHostCached(String componentName) {
        if (TextUtils.isEmpty(componentName)) {
            return true;
        }
        return hostCache.containsKey(componentName);
    }

    public boolean isComponentUsing(String componentName) {
        return usingComponents.contains(componentName);
    }

    /**
     * 预加载公用bundle脚本
     *
     * @param host           RN的Host
     * @param resultCallback 加载结果回调
     */
    public void preloadBaseBundle(final ReactNativeHost host, final ValueCallback<Boolean> resultCallback) {
        // The listener is registered before the state check. This ensures a context that finishes
        // initializing after the check still reaches the callback.
        final long startTime = System.currentTimeMillis();
        final ReactInstanceManager manager = host.getReactInstanceManager();


        final ReactInstanceEventListener listener = new ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                LogUtils.INSTANCE.log(TAG, "preloadBaseBundle Load BaseBundle time: " + (System.currentTimeMillis() - startTime));
                manager.removeReactInstanceEventListener(this);
                if (resultCallback != null) {
                    resultCallback.onReceiveValue(true);
                }

            }
        };
        manager.addReactInstanceEventListener(listener);

        // The context has already started and a loaded instance exists, so success is reported
        // synchronously. The listener is removed so that the callback does not fire a second time.
        if (manager.hasStartedCreatingInitialContext() && ScriptLoadUtil.getLoadedInstance(host) != null) {
            LogUtils.INSTANCE.log(TAG, "preloadBaseBundle Load BaseBundle time2: " + (System.currentTimeMillis() - startTime));
            manager.removeReactInstanceEventListener(listener);
            if (resultCallback != null) {
                resultCallback.onReceiveValue(true);
            }
        } else {
            // Otherwise the context is created, and the callback is fired by the listener, always
            // with true.
            manager.createReactContextInBackground();
        }
    }

    /**
     * 预加载公用bundle脚本，完成后加载widget脚本
     *
     * @param host           RN的Host
     * @param scriptBundle   widget脚本
     * @param resultCallback 加载结果回调
     */
    public void preloadWidgetBundle(final ReactNativeHost host, final RnBundle scriptBundle, final ValueCallback<Boolean> resultCallback) {
        // Unlike preloadBaseBundle, this method loads the widget script only when it creates the
        // context itself. For an already loaded host it reports true without loading the widget
        // script.
        final long startTime = System.currentTimeMillis();
        final ReactInstanceManager manager = host.getReactInstanceManager();

        if (manager.hasStartedCreatingInitialContext() && ScriptLoadUtil.getLoadedInstance(host) != null) {
            LogUtils.INSTANCE.log(TAG, "preloadBaseBundle Load BaseBundle time2: " + (System.currentTimeMillis() - startTime));
            if (resultCallback != null) {
                resultCallback.onReceiveValue(true);
            }
        } else {
            manager.addReactInstanceEventListener(new ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    manager.removeReactInstanceEventListener(this);
                    LogUtils.INSTANCE.log(TAG, "preloadBaseBundle2 Load BaseBundle time: " + (System.currentTimeMillis() - startTime));
                    ScriptLoadUtil.loadScript(ScriptLoadUtil.checkBundle(scriptBundle, "widget", "widget", "", TAG, "preloadBaseBundle2"), host);
                    if (resultCallback != null) {
                        resultCallback.onReceiveValue(true);
                    }
                }
            });
            manager.createReactContextInBackground();
        }
    }


    public void removeCachedHost(String componentName) {
        // Empty names are ignored, and removing a key that is absent changes nothing.
        if (!TextUtils.isEmpty(componentName) && hostCache.containsKey(componentName)) {
            hostCache.remove(componentName);
        }
    }

    public void removeUsingComponent(String component) {
        LogUtils.INSTANCE.log(TAG, "removeUsingManager " + component + " contains: " + usingComponents.contains(component));
        // Removes only the first occurrence, which is enough because saveUsingComponent never adds
        // a duplicate.
        if (usingComponents.contains(component)) {
            usingComponents.remove(component);
        }
    }

    public void saveHost(String component, Pair<RnBundle, ReactNativeHost> pair) {
        LogUtils.INSTANCE.log(TAG, "saveManager componentName: " + component);
        // A null pair is ignored. Saving an existing name replaces its value without moving it in
        // eviction order.
        if (pair != null) {
            hostCache.put(component, pair);
        }
    }

    public void saveUsingComponent(String component) {
        LogUtils.INSTANCE.log(TAG, "saveUsingManager " + component + " contains: " + usingComponents.contains(component));
        // Prevents duplicates, so a single removeUsingComponent call clears the name.
        if (!usingComponents.contains(component)) {
            usingComponents.add(component);
        }
    }


}
