/*
 * Keeps an ordered list of per-host page routers and, for each registered host name, the router
 * created for it by reflection. openUri and verifyUri copy the list under the lock and then ask
 * each router in registration order outside the lock. Opening a page therefore does not hold the
 * registry lock, and registration during a walk cannot disturb it. The first router that both
 * verifies and opens the uri ends the search.
 */
package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.luojilab.component.componentlib.log.ILogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page router across the components: each component registers its host (e.g. "action"), whose
 * generated router com.luojilab.gen.router.&lt;Host&gt;UiRouter maps paths to activities; a uri
 * "JIMU://host/path?..." is handed to the router of its host.
 */
public class UIRouter {

    private static final String UIROUTER_IMPL_PACKAGE = "com.luojilab.gen.router.";
    private static final String UIROUTER_IMPL_SUFFIX = "UiRouter";

    private static volatile UIRouter instance;

    /**
     * Routers are asked in registration order; hostRouters lets a host name find its router for
     * removal.
     */
    private final List<IComponentRouter> uiRouters = new ArrayList<>();
    private final Map<String, IComponentRouter> hostRouters = new HashMap<>();

    private UIRouter() {
    }

    public static UIRouter getInstance() {
        if (instance == null) {
            synchronized (UIRouter.class) {
                if (instance == null) {
                    instance = new UIRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Register the generated router of [host].
     */
    public synchronized void registerUI(String host) {
        // Empty names are rejected before fetchRouterImpl reads charAt(0), and an already
        // registered host is not created again.
        if (TextUtils.isEmpty(host) || hostRouters.containsKey(host)) {
            return;
        }
        IComponentRouter router = fetchRouterImpl(host);
        // A host whose class cannot be loaded is not recorded, so a later registerUI call tries to
        // load it again.
        if (router != null) {
            hostRouters.put(host, router);
            // The nested call takes the same lock, which is allowed because synchronized is
            // reentrant; it skips a router already in the list.
            registerUI(router);
        }
    }

    public synchronized void registerUI(IComponentRouter router) {
        if (router != null && !uiRouters.contains(router)) {
            uiRouters.add(router);
        }
    }

    public synchronized void unregisterUI(String host) {
        IComponentRouter router = hostRouters.remove(host);
        if (router != null) {
            uiRouters.remove(router);
        }
    }

    public synchronized void unregisterUI(IComponentRouter router) {
        uiRouters.remove(router);
        // values().remove drops only one host entry that maps to this router.
        hostRouters.values().remove(router);
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return openUri(context, url, bundle, 0);
    }

    public boolean openUri(Context context, String url, Bundle bundle, Integer requestCode) {
        // An empty url is refused with false before parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return openUri(context, Uri.parse(url), bundle, requestCode);
    }

    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        return openUri(context, uri, bundle, 0);
    }

    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode) {
        if (uri == null) {
            return false;
        }
        List<IComponentRouter> routers;
        synchronized (this) {
            routers = new ArrayList<>(uiRouters);
        }
        for (IComponentRouter router : routers) {
            try {
                // The uri is always checked here with checkParams false.
                VerifyResult result = router.verifyUri(uri, bundle, false);
                if (result.isSuccess() && router.openUri(context, uri, bundle, requestCode)) {
                    return true;
                }
            } catch (Exception e) {
                // An exception from one router is logged and the next router is tried, so one
                // failing router does not end the search.
                ILogger.DEFAULT.error(ILogger.DEFAULT_TAG_PREFIX, "open uri failed: " + uri + ", " + e);
            }
        }
        return false;
    }

    public VerifyResult verifyUri(Uri uri, Bundle bundle, boolean checkParams) {
        List<IComponentRouter> routers;
        synchronized (this) {
            routers = new ArrayList<>(uiRouters);
        }
        // With no routers this "no router" failure is returned; otherwise the result is the
        // failure of the last router asked.
        VerifyResult last = new VerifyResult(false, new IllegalArgumentException("no router for uri: " + uri));
        for (IComponentRouter router : routers) {
            VerifyResult result = router.verifyUri(uri, bundle, checkParams);
            if (result.isSuccess()) {
                return result;
            }
            last = result;
        }
        return last;
    }

    private IComponentRouter fetchRouterImpl(String host) {
        // Host "action" gives com.luojilab.gen.router.ActionUiRouter: the first letter is
        // upper-cased and the rest is kept as is.
        String className = UIROUTER_IMPL_PACKAGE + Character.toUpperCase(host.charAt(0)) + host.substring(1) + UIROUTER_IMPL_SUFFIX;
        try {
            Class<?> clazz = Class.forName(className);
            return (IComponentRouter) clazz.getConstructor().newInstance();
        } catch (Exception e) {
            ILogger.DEFAULT.error(ILogger.DEFAULT_TAG_PREFIX, "no router for host " + host + ": " + className);
            return null;
        }
    }
}
