/*
 * Caches RapidObject instances in nested concurrent maps, keyed first by namespace and then by
 * key. getNamespaceCache creates a namespace's map on demand, and both getObject and putObject
 * store newly initialized objects in it. Every object is initialized with the context given to
 * setContext, so it should be called before objects are created; until then they receive null.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.resource;

import android.content.Context;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidRuntimeCachePool {
    /**
     * Outer map from namespace to its own map of key to object.
     */
    private Map<String, Map<String, RapidObject>> cache = new ConcurrentHashMap();

    /**
     * Null until setContext is called, and passed to every initialize call.
     */
    private Context context = null;

    private static final class SingletonHolder{
        private static final RapidRuntimeCachePool instance = new RapidRuntimeCachePool();
    }

    public static RapidRuntimeCachePool getInstance(){
        return SingletonHolder.instance;
    }

    // Created under the lock, so two threads asking for a new namespace share one map.
    private Map<String, RapidObject> getNamespaceCache(String namespace) {
        // Reads without locking first; the lock is taken only when the map is missing, and the
        // second get inside it stops a duplicate map from replacing one another thread just added.
        Map<String, RapidObject> namespaceCache = cache.get(namespace);
        if (namespaceCache == null) {
            synchronized (cache) {
                namespaceCache = cache.get(namespace);
                if (namespaceCache == null) {
                    namespaceCache = new ConcurrentHashMap();
                    cache.put(namespace, namespaceCache);
                }
            }
        }
        return namespaceCache;
    }

    // Returns the cached object (or a fresh one) and replaces the cache entry with a newly initialized object.
    public RapidObject getObject(String namespace, String key, boolean isMultiVersion) {
        RapidObject result = new RapidObject();
        if (key == null) {
            return null;
        }
        // A null namespace is stored under "", so it shares entries with an explicitly empty
        // namespace.
        if (namespace == null) {
            namespace = "";
        }

        Map<String, RapidObject> namespaceCache = getNamespaceCache(namespace);

        RapidObject rapidObject = namespaceCache.get(key);

        // Without an entry, the caller still gets a newly initialized object instead of null.
        if (rapidObject == null) {
            rapidObject = new RapidObject();
            rapidObject.initialize(null, context, namespace, null, isMultiVersion,key, null);
        }
        // The stored object is always fresh, and the returned one is the previous entry: the first
        // call returns new A and stores B, the next call returns B and stores C.
        result.initialize(null, context, namespace, null, isMultiVersion,key, null);
        namespaceCache.put(key, result);
        return rapidObject;
    }

    public boolean putObject(String namespace, String key, boolean isMultiVersion) {
        RapidObject rapidObject = new RapidObject();
        if (key == null) {
            return false;
        }
        if (namespace == null) {
            namespace = "";
        }
        // While RapidEnv.checkEnabled is true, the method reports success without storing
        // anything.
        if (RapidEnv.checkEnabled) {
            return true;
        }

        Map<String, RapidObject> namespaceCache = getNamespaceCache(namespace);
        rapidObject.initialize(null, context, namespace, null, isMultiVersion,key, null);
        // Replaces any existing entry for this key.
        namespaceCache.put(key, rapidObject);
        return true;
    }

    public void setContext(Context appContext) {
        this.context = appContext;
    }

    private RapidRuntimeCachePool() {
    }
}
