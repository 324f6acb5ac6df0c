package com.nearme.cache;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DeviceUtil;
import com.nearme.platform.cache.interfaces.NearMeCache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An implementation about {@link ICacheManagerInner}, to manage of the caches created for business.
 *
 */
public class CacheManagerInner implements ICacheManagerInner, ComponentCallbacks2 {

    private Context mContext;
    /**
     * Each map is keyed by module name and is a separate namespace, so one module can hold a
     * memory, a memory+file and a file cache at once.
     */
    private final ConcurrentHashMap<String, Cache> mMemoryCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Cache> mMemoryFileCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Cache> mFileCache = new ConcurrentHashMap<>();

    /**
     * A size of 0 selects the default. Any other value, including a negative one, is passed
     * through as given.
     */
    private Cache generateFileCache(String cacheDir, int diskSpace, boolean isByteTranscoder) {
        if (diskSpace == 0) {
            diskSpace = CacheImpl.DEFAULT_DISK_CACHE;
        }
        // The int size widens to long, which selects the disk-only constructor (String, long,
        // boolean).
        return new CacheImpl(cacheDir, diskSpace, isByteTranscoder);
    }

    private Cache generateMemoryCache(int memorySpace) {
        if (memorySpace == 0) {
            memorySpace = CacheImpl.DEFAULT_MEMORY_CACHE;
        }
        return new CacheImpl(memorySpace);
    }

    private Cache generateMemoryFileCache(String cacheDir, int memorySpace, int diskSpace) {
        if (memorySpace == 0) {
            memorySpace = CacheImpl.DEFAULT_MEMORY_CACHE;
        }
        if (diskSpace == 0) {
            diskSpace = CacheImpl.DEFAULT_DISK_CACHE;
        }
        // The ints match (String, int, long), the memory+disk constructor.
        return new CacheImpl(cacheDir, memorySpace, diskSpace);
    }

    private String getCacheDir(String module) {
        // Each module gets its own cache directory, derived from its name.
        return DeviceUtil.getIndividualCacheDirectory(AppUtil.getAppContext(), module).getAbsolutePath();
    }

    /**
     * Unregisters callbacks only if initial() stored a context. The caches themselves are just
     * dropped from the maps.
     */
    public void destroy() {
        mMemoryCache.clear();
        mMemoryFileCache.clear();
        mFileCache.clear();
        if (mContext != null) {
            mContext.unregisterComponentCallbacks(this);
        }
    }

    /**
     * Gets the disk cache, if the {module} not exists, it will create one.
     *
     * @param module    the module use the disk cache.
     * @param diskSpace The max disk space be used.
     * @return A {@link com.nearme.cache.Cache}.
     */
    @Override
    public Cache getFileCache(String module, int diskSpace) {
        return getFileCache(module, diskSpace, false);
    }

    /**
     * Gets the only memory cache, if the {module} not exists, it will create one.
     *
     * @param module      the module use the memory cache.
     * @param memorySpace The max memory be used.
     * @return A {@link com.nearme.cache.Cache}.
     */
    @Override
    public synchronized Cache getMemoryCache(String module, int memorySpace) {
        // A null or empty module yields null, and nothing is created or stored.
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        Cache cache = mMemoryCache.get(module);
        if (null != cache) {
            return cache;
        }
        // The size only matters on first creation. Later calls for the same module return the
        // existing cache whatever size they pass.
        cache = generateMemoryCache(memorySpace);
        mMemoryCache.put(module, cache);
        return cache;
    }

    /**
     * Gets the only memory cache, if the {module} not exists, it will create one.
     *
     * @param module the module use the memory cache.
     * @return A {@link com.nearme.cache.Cache}.
     */
    @Override
    public Cache getMemoryCache(String module) {
        return getMemoryCache(module, CacheImpl.DEFAULT_MEMORY_CACHE);
    }

    /**
     * Gets the cache including memory and disk, if the {module} not exists, it will create one.
     *
     * @param module      the module use the disk cache.
     * @param memorySpace The max memory be used.
     * @param diskSpace   The max disk space be used.
     * @return A {@link com.nearme.cache.Cache}.
     */
    @Override
    public synchronized Cache getMemoryFileCache(String module, int memorySpace, int diskSpace) {
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        Cache cache = mMemoryFileCache.get(module);
        if (null != cache) {
            return cache;
        }
        cache = generateMemoryFileCache(getCacheDir(module), memorySpace, diskSpace);
        mMemoryFileCache.put(module, cache);
        return cache;
    }

    /**
     * Gets the cache including memory and disk, if the {module} not exists, it will create one.
     *
     * @param module the module use the disk cache.
     * @return A {@link com.nearme.cache.Cache}.
     */
    @Override
    public Cache getMemoryFileCache(String module) {
        return getMemoryFileCache(module, CacheImpl.DEFAULT_MEMORY_CACHE, CacheImpl.DEFAULT_DISK_CACHE);
    }

    /**
     * Initial for CacheManager.
     *
     * @param app Application.
     */
    public void initial(Context app) {
        // registration component callbacks
        mContext = app;
        // Needed for onTrimMemory and onLowMemory to reach this manager. destroy() undoes it.
        app.registerComponentCallbacks(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        // Low memory is handled the same way as the highest trim levels.
        tryRelease();
    }

    @Override
    public void onTrimMemory(int level) {
        trimMemory(level);
    }

    /**
     * Remove file cache.
     *
     * @param module module name.
     */
    public void removeFileCaches(String module) {
        // Only the map entry is removed. The next getFileCache for this module builds a new
        // instance.
        mFileCache.remove(module);
    }

    /**
     * Trims memory of {@link CacheManagerInner}: at high levels all memory caches are released,
     * at lower levels the memory caches are trimmed to half their current size.
     *
     * @param level The trim level of memory.
     * @see android.content.ComponentCallbacks2#onTrimMemory(int)
     */
    @Override
    public void trimMemory(int level) {
        // TRIM_MEMORY_BACKGROUND (40) and above clear the memory caches. UI_HIDDEN (20) up to 39
        // halves them. Lower levels change nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            tryRelease();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Set<Map.Entry<String, Cache>> caches = mMemoryCache.entrySet();
            for (Map.Entry<String, Cache> entry : caches) {
                Cache cache = entry.getValue();
                // Each CacheImpl is trimmed through its underlying NearMeCache, and all others are
                // left untouched. For example, a current size of 8,000,000 is trimmed with an
                // argument of 4,000,000.
                if (cache instanceof CacheImpl) {
                    NearMeCache realCache = ((CacheImpl) cache).getCache();
                    realCache.trim(realCache.getCurrentSize() / 2);
                }
            }
        }
    }

    /**
     * Try to release the memory cache.
     */
    @Override
    public void tryRelease() {
        // File-only caches survive a release. Released modules get fresh cache instances on their
        // next get.
        mMemoryCache.clear();
        mMemoryFileCache.clear();
        System.gc();
    }

    @Override
    public synchronized Cache getFileCache(String module, int diskSpace, boolean isByteTranscoder) {
        // Caches are keyed by module alone, so diskSpace and isByteTranscoder are ignored once the
        // cache exists.
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        Cache cache = mFileCache.get(module);
        if (null != cache) {
            return cache;
        }
        cache = generateFileCache(getCacheDir(module), diskSpace, isByteTranscoder);
        mFileCache.put(module, cache);
        return cache;
    }

}
