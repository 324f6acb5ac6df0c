/*
 * Lazily creates one DataPreLoader per integer type and caches it, so later calls for that type
 * get the same instance back.
 */
package com.oppo.store.data;

import java.util.HashMap;
import java.util.Map;

public class PreloadDataManager {
    private static Map<Integer, DataPreLoader> loaders = new HashMap<>();

    /**
     * Two named types are defined, but getLoader accepts any int and creates a loader for it.
     */
    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;

    /**
     * Locking on the class guards the unsynchronized HashMap, so concurrent callers never create
     * two loaders for one type.
     */
    public static synchronized DataPreLoader getLoader(int type) {
        DataPreLoader loader = loaders.get(type);
        if (loader == null) {
            loader = new DataPreLoader(type);
            loaders.put(type, loader);
        }

        return loader;
    }

}
