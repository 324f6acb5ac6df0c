/*
 * Holds one process-wide map of service objects keyed by name, reached through a lazily created
 * singleton. It also keeps a static record of component start-up classes created by name through
 * reflection. registerComponent runs a component's onCreate once per class name and remembers the
 * instance, so unregisterComponent can find that same instance and run its onStop.
 */
package com.luojilab.component.componentlib.router;

import android.text.TextUtils;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.log.ILogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Service registry of the components: a component's application-like registers the services it
 * offers under their interface name, and others look them up by that name.
 */
public class Router {

    private final HashMap<String, Object> services = new HashMap<>();

    private static final Map<String, IApplicationLike> components = new HashMap<>();

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built Router to
     * other threads.
     */
    private static volatile Router instance;

    private Router() {
    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * A null name or implementation is ignored; a second add under the same name replaces the
     * first.
     */
    public synchronized void addService(String serviceName, Object serviceImpl) {
        if (serviceName == null || serviceImpl == null) {
            return;
        }
        services.put(serviceName, serviceImpl);
    }

    public synchronized Object getService(String serviceName) {
        if (serviceName == null) {
            return null;
        }
        return services.get(serviceName);
    }

    public synchronized void removeService(String serviceName) {
        if (serviceName == null) {
            return;
        }
        services.remove(serviceName);
    }

    /**
     * Create the application-like class [classname] and run its onCreate.
     */
    public static void registerComponent(String classname) {
        if (TextUtils.isEmpty(classname)) {
            return;
        }
        // An already registered class name is skipped, so onCreate runs at most once until that
        // class is unregistered.
        if (components.containsKey(classname)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(classname);
            IApplicationLike applicationLike = (IApplicationLike) clazz.getConstructor().newInstance();
            // onCreate runs before the class is recorded. If creation or onCreate throws, nothing
            // is stored and a later call tries again.
            applicationLike.onCreate();
            components.put(classname, applicationLike);
        } catch (Exception e) {
            ILogger.DEFAULT.error(ILogger.DEFAULT_TAG_PREFIX, "register component failed: " + classname + ", " + e);
        }
    }

    /**
     * Run onStop of the application-like class [classname] registered before.
     */
    public static void unregisterComponent(String classname) {
        if (TextUtils.isEmpty(classname)) {
            return;
        }
        // remove both finds and forgets the instance, so a second unregister or an unknown name
        // does nothing.
        IApplicationLike applicationLike = components.remove(classname);
        if (applicationLike != null) {
            applicationLike.onStop();
        }
    }
}
