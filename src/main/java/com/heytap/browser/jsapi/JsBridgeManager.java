/*
 * Process-wide singleton tying all bridges together. It maps each web view to its JsBridgeObject,
 * fans events and broadcasts out to them, and owns the global callback and permission-checker
 * wrappers. init runs once: it loads JsBridgeConfig, sets the callback delegate, and sets the
 * permission checker. Only when no checker is supplied does it install the default checker and
 * start polling, after registering both domain-list managers with StaticFileManager.
 */
package com.heytap.browser.jsapi;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.browser.jsapi.permission.ThreeInterfaceConsoleLogDomainListManager;
import com.heytap.browser.jsapi.permission.ThreeInterfaceDomainListManagerNew;
import com.heytap.browser.jsapi.poll.PollTaskManager;
import com.heytap.browser.jsapi.static_file.StaticFileManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class JsBridgeManager {
    private static final String TAG = "JsBridgeManager";
    /**
     * Keys are held weakly, so an entry disappears once its web view is otherwise unreachable,
     * even if removeView is never called.
     */
    private final WeakHashMap<IJsApiWebView, JsBridgeObject> bridgeObjects = new WeakHashMap<>();
    private boolean initialized;
    /**
     * These wrappers exist before init, so callers can keep the returned instances; init later
     * fills in their delegates.
     */
    private final BridgeCallbackWrapper callbackWrapper = new BridgeCallbackWrapper();
    private final JsBridgePermissionCheckerWrapper permissionCheckerWrapper = new JsBridgePermissionCheckerWrapper();
    private PollTaskManager pollTaskManager;

    private JsBridgeManager() {
    }

    /**
     * A null callback gets a fresh BaseJsBridgeCallback, so the wrapper has a delegate after init.
     */
    private JsBridgeCallback orDefaultCallback(JsBridgeCallback jsbridgeCallback) {
        return (JsBridgeCallback)(jsbridgeCallback == null ? new BaseJsBridgeCallback() : jsbridgeCallback);
    }

    public static JsBridgeManager getInstance() {
        return InstaceHolder.instance;
    }

    private void initPollTasks(Context context) {
        // This guard makes polling start at most once per process.
        if (this.pollTaskManager == null) {
            StaticFileManager manager = StaticFileManager.getInstance();
            // Both domain-list managers are registered under these keys before the poll manager is
            // created and resumed.
            manager.registerCallback("three_interface_controller_domain_list_new", ThreeInterfaceDomainListManagerNew.getInstance());
            manager.registerCallback("three_interface_console_log_domain_list", ThreeInterfaceConsoleLogDomainListManager.getConsoleLogInstance());
            this.pollTaskManager = new PollTaskManager(context);
            this.pollTaskManager.resumePoll();
        }

    }

    public void bindObject(IJsApiWebView webView, JsBridgeObject object) {
        this.bridgeObjects.put(webView, object);
    }

    void broadcast(String broadcastName, String jsonParams) {
        if (TextUtils.isEmpty(broadcastName)) {
            ApiLog.warn("JsBridgeManager", "broadcast name is null!");
        } else {
            // Iterates over a copy of the entries, so changes to the weak map during dispatch do
            // not break the loop; each bridge object then skips the view that sent the broadcast.
            Iterator iterator = (new HashSet(this.bridgeObjects.entrySet())).iterator();

            while(iterator.hasNext()) {
                Map.Entry<IJsApiWebView, JsBridgeObject> entry = (Map.Entry)iterator.next();
                if (entry != null && entry.getValue() != null) {
                    ((JsBridgeObject)entry.getValue()).dispatchBroadcast((IJsApiWebView)entry.getKey(), broadcastName, jsonParams);
                }
            }

        }
    }

    public JsBridgeCallback getCallback() {
        return this.callbackWrapper;
    }

    public JsBridgePermissionChecker getPermissionChecker() {
        return this.permissionCheckerWrapper;
    }

    public synchronized void init(Context context, JsBridgeInitParam initParam) {
        this.init(context, initParam, (JsBridgeCallback)null, (JsBridgePermissionChecker)null);
    }

    public synchronized void init(Context context, JsBridgeInitParam initParam, JsBridgeCallback callback) {
        this.init(context, initParam, callback, (JsBridgePermissionChecker)null);
    }

    public synchronized void init(Context context, JsBridgeInitParam initParam, JsBridgeCallback callback, JsBridgePermissionChecker permissionChecker) {
        // Only the first call takes effect, and every overload funnels here; later calls with a
        // different callback, params or checker are ignored.
        if (!this.initialized) {
            this.initialized = true;
            JsBridgeConfig.init(context);
            JsBridgeConfig.setInitParam(initParam);
            this.callbackWrapper.setDelegate(this.orDefaultCallback(callback));
            this.initPermissionChecker(context, permissionChecker);
        }

    }

    public synchronized void init(Context context, JsBridgeInitParam initParam, JsBridgePermissionChecker permissionChecker) {
        this.init(context, initParam, (JsBridgeCallback)null, permissionChecker);
    }

    public void invokeKernelApi(IJsApiWebView webView, String callUrl, String category, String apiName, String jsonParams, String callbackId) {
        JsBridgeObject obj = (JsBridgeObject)this.bridgeObjects.get(webView);
        if (obj != null) {
            // Kernel calls pass from = 2, which sends level-2 APIs to checkKernelPermission
            // instead of checkLevel2Permission; a view with no bound object is ignored silently.
            obj.invokeAsync(callUrl, ApiUtils.joinApiName(category, apiName), jsonParams, callbackId, 2);
        }

    }

    public synchronized boolean isInitialized() {
        return this.initialized;
    }

    /**
     * pollTaskManager is not cleared here, so initPollTasks will not create a new one afterwards.
     */
    public void stopPolling() {
        if (this.pollTaskManager != null) {
            this.pollTaskManager.destroy();
        }

    }

    public void dispatchEvent(String eventName, String jsonParams) {
        if (TextUtils.isEmpty(eventName)) {
            ApiLog.warn("JsBridgeManager", "onEvent eventName is null!");
        } else {
            // Copies the values for the same reason as broadcast; every bridge object receives the
            // event, and each calls back only if its page registered that name.
            Iterator iterator = (new ArrayList(this.bridgeObjects.values())).iterator();

            while(iterator.hasNext()) {
                JsBridgeObject obj = (JsBridgeObject)iterator.next();
                obj.dispatchEvent(eventName, jsonParams);
            }

        }
    }

    public void pausePolling() {
        if (this.pollTaskManager != null) {
            this.pollTaskManager.pausePoll();
        }

    }

    public void resumePolling() {
        if (this.pollTaskManager != null) {
            this.pollTaskManager.resumePoll();
        }

    }

    public void removeView(IJsApiWebView webView) {
        if (webView != null) {
            this.bridgeObjects.remove(webView);
        }

    }

    private static class InstaceHolder {
        static JsBridgeManager instance = new JsBridgeManager();
    }

    /**
     * An explicit checker always replaces the current one. With null, the default is installed and
     * polling started only if no checker exists yet; otherwise the earlier checker is kept.
     */
    public void initPermissionChecker(Context context, JsBridgePermissionChecker checker) {
        if (checker != null) {
            this.permissionCheckerWrapper.setChecker(checker);
        } else if (!this.permissionCheckerWrapper.hasChecker()) {
            this.permissionCheckerWrapper.setChecker(new DefaultJsBridgePermissionChecker());
            this.initPollTasks(context);
        }

    }
}
