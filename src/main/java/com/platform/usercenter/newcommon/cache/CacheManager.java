/*
 * Process-wide singleton front for the account cache that forwards each call to DbMemeryCacheImpl.
 * The instance is created lazily through the Holder class on the first getInstance call, and reads
 * return null when nothing is cached.
 */
package com.platform.usercenter.newcommon.cache;

import androidx.annotation.NonNull;

import java.util.List;

public final class CacheManager {

    public static final String DB_ACCOUNT_KEY = "db_account_cache_key";
    public static final String DB_ACCOUNT_LIST_KEY = "db_account_list_cache_key";

    public static class Holder {
        private static CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return Holder.INSTANCE;
    }

    private ICache mCache = DbMemeryCacheImpl.getInstance();

    private CacheManager() {
    }

    /**
     * The cast to V is unchecked, so the caller's chosen type is only checked where the result is
     * assigned, and a mismatch throws ClassCastException there.
     */
    public <K, V> V getVaule(@NonNull K key) {
        if (mCache != null) {
            return (V) mCache.getValue(key);
        }
        return null;
    }

    public <K, V> V getVauleList(@NonNull K key) {
        if (mCache != null) {
            return (V) mCache.getValueList(key);
        }
        return null;
    }

    public <K, V> void insertOrUpdateValueList(@NonNull K key, @NonNull List<V> values) {
        if (mCache != null) {
            mCache.insertOrUpdateValueList(key, values);
        }
    }

    /**
     * Storing a single value also empties every cached list in DbMemeryCacheImpl.
     */
    public <K, V> void insertOrUpdateValue(@NonNull K key, @NonNull V value) {
        if (mCache != null) {
            mCache.insertOrUpdateValue(key, value);
        }
    }

    public <K> void deleteValue(@NonNull K key) {
        if (mCache != null) {
            mCache.deleteValue(key);
        }
    }

    public void clear() {
        if (mCache != null) {
            mCache.clear();
        }
    }
}
