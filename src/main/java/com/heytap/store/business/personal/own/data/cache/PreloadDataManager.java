/*
 * Keeps one DataPreLoader per type number, created on the first request and returned unchanged
 * afterwards. getLoader is synchronized on the class, so concurrent callers cannot create two
 * loaders for one type.
 */
package com.heytap.store.business.personal.own.data.cache;

import java.util.HashMap;
import java.util.Map;

public class PreloadDataManager {

    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    private static Map<Integer, DataPreLoader> loaders = new HashMap<>();

    public static synchronized DataPreLoader getLoader(int type) {
        DataPreLoader loader = loaders.get(type);
        if (loader == null) {
            loader = new DataPreLoader(type);
            loaders.put(type, loader);
        }
        return loader;
    }
}
