/*
 * Adds a MemoryCache in front of the disk store. getEntry checks memory first, falls back to disk,
 * and copies a disk hit into memory. Writes, removals, invalidation and clear go to both tiers,
 * and config and initialize reach the memory tier before the disk one. setSizeMultiplier and trim
 * act on the memory tier only. Two counters record lookups and memory hits for getMemoryHitRate.
 */
package com.nearme.platform.cache.disk;

import com.nearme.platform.cache.Config;
import com.nearme.platform.cache.entity.Entry;
import com.nearme.platform.cache.interfaces.Transcoder;
import com.nearme.platform.cache.memory.MemoryCache;
import com.nearme.platform.cache.util.LogUtils;

import java.io.File;

public class DiskWithMemoryCache extends DiskBasedCache{

    private MemoryCache memoryCache;

    public DiskWithMemoryCache(Transcoder transcoder) {
        super(transcoder);
        // The memory tier shares the transcoder, whereas the file constructor builds it with
        // MemoryCache's no-argument constructor.
        memoryCache = new MemoryCache(transcoder);
    }

    /**
     * Constructs an instance of the DiskWithMemoryCache at the specified directory.
     *
     * @param rootDirectory The root directory of the cache.
     */
    public DiskWithMemoryCache(File rootDirectory) {
        super(rootDirectory);
        memoryCache = new MemoryCache();
    }

    @Override
    public void clear() {
        memoryCache.clear();
        super.clear();
    }

    @Override
    public void config(Config config) {
        memoryCache.config(config);
        super.config(config);
    }

    @Override
    public <K> boolean contains(K k) {
        boolean result = memoryCache.contains(k);
        if (result) {
            return result;
        } else {
            return super.contains(k);
        }
    }

    /**
     * These count getEntry calls and memory hits since construction; they are never reset.
     */
    private int mMemoryHitNum;
    private int mGetTotalNum;
    @Override
    protected Entry getEntry(String key) {
        mGetTotalNum++;
        Entry entry = memoryCache.getEntry(key);
        if (entry == null) {
            LogUtils.e("cache_log", "get cache from disk : " + key);
            entry = super.getEntry(key);
            if (entry != null) {
                // Copying a disk hit into memory lets the next read of the same key skip the disk.
                memoryCache.putEntry(key, entry);
            }
        } else {
            mMemoryHitNum ++;
            LogUtils.e("cache_log", "get cache from memory : " + key);
        }
        return entry;
    }

    @Override
    public float getMemoryHitRate() {
        // For example, 3 memory hits in 4 lookups gives 0.75; before any lookup, 0/0 in float
        // gives NaN.
        return (float)mMemoryHitNum / mGetTotalNum;
    }

    @Override
    public void initialize() {
        memoryCache.initialize();
        super.initialize();
    }

    @Override
    protected boolean innerContains(String key) {
        return memoryCache.contains(key) || super.innerContains(key);
    }

    @Override
    public synchronized <K> void invalidate(K k) {
        memoryCache.invalidate(k);
        super.invalidate(k);
    }

    @Override
    public void putEntry(String key, Entry entry) {
        memoryCache.putEntry(key, entry);
        // Memory is written first, so the entry can be read back even if the disk write fails.
        super.putEntry(key, entry);
    }

    @Override
    public <K> void remove(K k) {
        memoryCache.remove(k);
        super.remove(k);
    }

    @Override
    public void setSizeMultiplier(float multiplier) {
        // Only the memory tier is scaled; the disk limit is left as it is, since super is not
        // called.
        memoryCache.setSizeMultiplier(multiplier);
    }

    @Override
    public void trim(long size) {
        // Only the memory tier is trimmed, under the base lock.
        requireLock();
        memoryCache.trim(size);
        releaseLock();
    }
}
