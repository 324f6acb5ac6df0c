package com.nearme.cache;

import com.nearme.common.proguard.annotations.DoNotProGuard;

/**
 * Interface for generate caches.
 *
 */
@DoNotProGuard
public interface ICacheManagerInner {

    /**
     * Gets the disk cache, if the {module} not exists, it will create one.
     *
     * @param module the module use the disk cache.
     * @param diskSpace the disk space be used do the cache.
     * @return a {@link Cache}.
     */
    Cache getFileCache(String module, int diskSpace);

    /**
     * Gets the disk cache, if the {module} not exists, it will create one.
     *
     * @param module the module use the disk cache.
     * @param diskSpace the disk space be used do the cache.
     * @param isByteTranscoder if true, using ByteTranscoder, else using ObjectTranscoder.
     * @return a {@link Cache}.
     */
    Cache getFileCache(String module, int diskSpace, boolean isByteTranscoder);

    /**
     * Gets the cache including memory and disk, if the {module} not exists, it will create one.
     *
     * @param module the module use the disk cache.
     * @param memorySpace the memory space be used do the cache.
     * @param diskSpace the disk space be used do the cache.
     * @return a {@link Cache}.
     */
    Cache getMemoryFileCache(String module, int memorySpace, int diskSpace);

    /**
     * Gets the cache including memory and disk, if the {module} not exists, it will create one.
     *
     * @param module the module use the disk cache.
     * @return a {@link Cache}.
     */
    Cache getMemoryFileCache(String module);

    /**
     * Gets the only memory cache, if the {module} not exists, it will create one.
     *
     * @param module the module use the memory cache.
     * @param memorySpace the memory space be used do the cache.
     * @return a {@link Cache}.
     */
    Cache getMemoryCache(String module, int memorySpace);

    /**
     * Gets the only memory cache, if the {module} not exists, it will create one.
     *
     * @param module the module use the memory cache.
     * @return a {@link Cache}.
     */
    Cache getMemoryCache(String module);

    /**
     * Trim memory of cache system, make memory reclaimed.
     *
     * @param level see the level in the implement.
     */
    void trimMemory(int level);

    /**
     * Try to release all caches.
     */
    void tryRelease();
}
