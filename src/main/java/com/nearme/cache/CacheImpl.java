package com.nearme.cache;

import android.text.TextUtils;

import com.nearme.common.proguard.annotations.DoNotProGuard;
import com.nearme.common.util.FileUtil;
import com.nearme.network.util.LogUtility;
import com.nearme.platform.cache.CacheBuilder;
import com.nearme.platform.cache.interfaces.NearMeCache;
import com.nearme.platform.cache.transcoder.BaseTranscoder;
import com.nearme.platform.cache.transcoder.ByteTranscoder;
import com.nearme.platform.cache.transcoder.ObjectTranscoder;

import java.io.File;

/**
 * Cache implementation.
 *
 */
public class CacheImpl implements Cache {
    /**
     * The default memory cache size. It is 10M.
     */
    @DoNotProGuard
    public static final int DEFAULT_MEMORY_CACHE = 10 * 1024 * 1024;
    /**
     * The default disk cache size. It is 60M.
     */
    @DoNotProGuard
    public static final int DEFAULT_DISK_CACHE = 60 * 1024 * 1024;

    /**
     * Every public method delegates to this instance; each constructor assigns it exactly once.
     */
    private NearMeCache mCache;

    /**
     * Constructs the cache with the default memory and disk sizes.
     *
     * @param cacheRootFile The directory save the cache made by this cache.
     */
    public CacheImpl(String cacheRootFile) {
        // Defaults are 10 * 1024 * 1024 = 10,485,760 bytes of memory and 60 * 1024 * 1024 =
        // 62,914,560 bytes of disk.
        this(cacheRootFile, DEFAULT_MEMORY_CACHE, (long) DEFAULT_DISK_CACHE);
    }

    /**
     * Constructs the cache.
     *
     * @param cacheRootFile The directory save the cache made by this cache.
     * @param memoryCache   The max memory.
     * @param diskCache     The max disk space be used by this cache.
     */
    public CacheImpl(String cacheRootFile, int memoryCache, long diskCache) {
        // Entries put without an explicit time get Integer.MAX_VALUE as their cache time.
        CacheBuilder.Builder builder = CacheBuilder.newBuilder()
                .withTranscoder(new ObjectTranscoder())
                .maxMemoryUsageBytes(memoryCache)
                .maxDiskUsageBytes(diskCache)
                .defaultCacheTime(Integer.MAX_VALUE);
        // The root directory is set only when the path is non-empty and already exists. Otherwise
        // no root directory is passed to the builder.
        if (!TextUtils.isEmpty(cacheRootFile) && FileUtil.isFileExists(cacheRootFile)) {
            builder.withCacheRootDirectory(new File(cacheRootFile));
        }
        mCache = builder.build();
    }

    /**
     * Constructs a cache only have memory cache.
     *
     * @param memoryCache The max memory be used by the cache.
     */
    public CacheImpl(int memoryCache) {
        mCache = CacheBuilder.newBuilderForMemory()
                .withTranscoder(new ObjectTranscoder())
                .maxMemoryUsageBytes(memoryCache)
                .defaultCacheTime(Integer.MAX_VALUE)
                .build();
    }

    /**
     * Constructs a cache only have disk cache.
     *
     * @param cacheRootFile The directory used by the disk cache.
     * @param diskCache     The max disk space be used by the disk cache.
     * @param isByte        if true, using ByteTranscoder, else using ObjectTranscoder.
     */
    public CacheImpl(String cacheRootFile, long diskCache, boolean isByte) {
        // Only the transcoder differs between the byte and object disk caches.
        BaseTranscoder transcoder;
        if (isByte) {
            transcoder = new ByteTranscoder();
        } else {
            transcoder = new ObjectTranscoder();
        }
        CacheBuilder.Builder builder = CacheBuilder.newBuilderForDisk()
                .withTranscoder(transcoder)
                .defaultCacheTime(Integer.MAX_VALUE)
                .maxDiskUsageBytes(diskCache);
        if (!TextUtils.isEmpty(cacheRootFile) && FileUtil.isFileExists(cacheRootFile)) {
            builder.withCacheRootDirectory(new File(cacheRootFile));
        }
        mCache = builder.build();
    }

    @Override
    public <K, V> V get(K key) {
        // Any exception is logged and swallowed, so a null result means either a miss or a failed
        // read.
        try {
            return mCache.get(key);
        } catch (Exception e) {
            LogUtility.w("cache get", e.getMessage());
        }
        return null;
    }

    /**
     * Gets the real implementation.
     *
     * @return The real implementation.
     */
    @DoNotProGuard
    public NearMeCache getCache() {
        // Exposes the underlying cache. Calls made on it bypass the exception handling in this
        // class.
        return mCache;
    }

    @Override
    public <K, V> void put(K key, V value) {
        // A failed put is only logged, and the caller is not told.
        try {
            mCache.put(key, value);
        } catch (Exception e) {
            LogUtility.w("cache put", e.getMessage());
        }
    }

    /**
     * The key and the value share the type K here, unlike the two-argument put.
     */
    @Override
    public <K> void put(K key, K value, int time) {
        try {
            mCache.put(key, value, time);
        } catch (Exception e) {
            LogUtility.w("cache put", e.getMessage());
        }
    }
}
