/*
 * Keeps Entry objects in memory under string keys within a byte budget, evicting the least
 * recently used first. Each value is held twice: a soft-referenced wrapper in an access-ordered
 * LinkedHashMap that carries its size and LRU position, and a weak reference in WeakCache that
 * getEntry tries first. Wrappers whose values the GC clears land in mQueue, and cleanUpWeakMap
 * drains it before most operations so totalSize stays in step. putEntry prunes to 90% of the
 * budget when the new data would reach it, and setSizeMultiplier rescales the budget from the
 * initial size.
 */
package com.nearme.platform.cache.memory;

import com.nearme.platform.cache.Config;
import com.nearme.platform.cache.entity.Entry;
import com.nearme.platform.cache.interfaces.NearMeCache;
import com.nearme.platform.cache.interfaces.Transcoder;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>1. 基于java.util.LinkedHashMap的缓存实现            </p>
 * <p>2. 支持按最大使用LRU最大使用空间                       </p>
 * <p>3. 当系统许容的情况下支持扩大缓存空间                     </p>
 */
public class MemoryCache extends NearMeCache {

    private static final String TAG = MemoryCache.class.getName();

    /* 基于key缓存数据中，value为软引用实体    */
    private final Map<String, SoftEntry<String, Entry>> entries =
            new LinkedHashMap<String, SoftEntry<String, Entry>>(16, .75F, true);
    /* 软引用队列    */
    private ReferenceQueue<Entry> mQueue = new ReferenceQueue<Entry>();
    /**
     * Holds weak references to every Entry passed to putEntry; remove, invalidate and trim leave
     * it untouched, and only clear empties it.
     */
    private WeakCache<String, Entry> mWeakMap = new WeakCache<String, Entry>();
    /* 缓存数据的当前总大小  */
    private long totalSize = 0;
    /* 扩展之前最大缓存空间  */
    private long mInitialCacheSize = 5 * 1024 * 1024;
    /* 缓存数据的最大总大小      */
    private long maxCacheSizeInBytes = 5 * 1024 * 1024;
    /* 缓存使用统计  */
    //总获取次数
    private int mGetTotalNum = 0;
    //命中次数
    private int mHitNum = 0;

    /**
     * 默认缓存空间最大空间为 5M
     */
    public MemoryCache() {
        this(5 * 1024 * 1024);
    }

    /**
     * 初始化最大缓存空间
     *
     * @param maxSize
     */
    public MemoryCache(int maxSize) {
        this(null, maxSize);
    }

    /**
     * 初始化最大缓存空间为 5M
     */
    public MemoryCache(Transcoder transcoder) {
        this(transcoder, 5 * 1024 * 1024);
    }

    /**
     * 初始化默认的转码器，并设置当前最大缓存空间
     *
     * @param transcoder
     */
    public MemoryCache(Transcoder transcoder, int memoryUsageBytes) {
        super(transcoder);
        // mInitialCacheSize stays at this value, so setSizeMultiplier always scales from it even
        // after config changes the current budget.
        this.mInitialCacheSize = memoryUsageBytes;
        this.maxCacheSizeInBytes = memoryUsageBytes;
    }

    /**
     * 清理被GC收集的缓存数据
     */
    private void cleanUpWeakMap() {
        // A polled wrapper is dropped only while it is still the current mapping for its key. A
        // wrapper already replaced by a later putEntry is ignored, because removing by key would
        // lose the newer value and subtract the wrong size.
        SoftEntry<String, Entry> se = (SoftEntry<String, Entry>) mQueue.poll();
        while (se != null) {
            if (entries.get(se.mKey) == se) {
                entries.remove(se.mKey);
                totalSize -= se.mSize;
            }
            se = (SoftEntry<String, Entry>) mQueue.poll();
        }
    }

    /**
     * 获取指定key的缓存数据
     *
     * @param key
     * @return
     */
    private Entry getSoftEntry(String key) {
        cleanUpWeakMap();
        SoftEntry<String, Entry> entry = entries.get(key);
        return entry != null ? entry.get() : null;
    }

    /**
     * 如果加入新数据后达到最大缓存空间，则清理较早使用的缓存数据，直到低于最大空间的0.9
     *
     * @param dataSize 需要缓存的数据大小
     */
    private void pruneIfNeeded(int dataSize) {
        cleanUpWeakMap();
        long size = totalSize + dataSize;
        if (size < maxCacheSizeInBytes) {
            return;
        }

        // Example: with the default budget of 5242880 bytes, desiredSize is 4718592, so trim
        // evicts least recently used entries until totalSize falls below that.
        long desiredSize = (long) (maxCacheSizeInBytes * 0.9f);
        trim(desiredSize);
    }

    /**********************************************************************************************
     ****************************************  重载方法  *****************************************
     **********************************************************************************************
     */

    /**
     * 清除指定key缓存数据
     *
     * @param key
     * @param <K>
     */
    @Override
    public <K> void remove(final K key) {
        String innerKey = keyToString(key);
        innerRemove(innerKey);
    }

    protected void innerRemove(String key) {
        cleanUpWeakMap();

        // 先获取软引用对象
        Entry entry = getSoftEntry(key);
        // If the value was collected but not yet queued, nothing is removed here; its size is
        // subtracted once cleanUpWeakMap sees the queued wrapper.
        if (entry != null) {
            totalSize -= entry.size();
            this.entries.remove(key);
        }
    }

    @Override
    public <K> boolean contains(final K key) {
        String innerKey = keyToString(key);
        return innerContains(innerKey);
    }

    @Override
    protected boolean innerContains(String key) {
        cleanUpWeakMap();
        Entry entry = getSoftEntry(key);
        // Expired entries report false but stay stored; getEntry is what removes them.
        return !(entry == null || entry.isExpired());
    }

    @Override
    public <K> void invalidate(final K key) {
        String innerKey = keyToString(key);
        innerInvalidate(innerKey);
    }

    protected void innerInvalidate(String key) {
        Entry entry = getEntry(key);
        if (entry != null) {
            // setTtl(0) makes the expiry the current time, so isExpired turns true once the clock
            // moves past it, and the next getEntry removes the entry.
            entry.setTtl(0);
        }
    }

    /**
     * 清除所有缓存数据
     */
    @Override
    public void clear() {
        requireLock();
        // mQueue is kept, so wrappers cleared later may still be polled; their keys are gone or
        // remapped, so the identity check in cleanUpWeakMap skips them.
        entries.clear();
        mWeakMap.clear();
        totalSize = 0;
        releaseLock();
    }

    /**
     * 配置缓存相关的参数
     *
     * @param config
     */
    @Override
    public void config(Config config) {
        super.config(config);

        // Zero or negative values leave the budget as it is. No trim runs here, so a smaller limit
        // takes effect at the next putEntry that reaches it.
        if (config.getMemoryUsageBytes() > 0) {
            this.maxCacheSizeInBytes = config.getMemoryUsageBytes();
        }
    }

    @Override
    public float getMemoryHitRate() {
        // Before any getEntry call this is 0 / 0f, which is NaN.
        return mHitNum / (float) mGetTotalNum;
    }

    @Override
    public long getCurrentSize() {
        return totalSize;
    }

    @Override
    public Entry getEntry(String key) {
        //总获取次数加 1
        mGetTotalNum++;

        //清理被GC回收的软引用对象
        cleanUpWeakMap();
        // A hit here counts only for an unexpired entry whose key is still in entries, and
        // returns without touching the LRU order of entries.
        Entry entry = mWeakMap.get(key);
        if(entry != null && !entry.isExpired() && entries.containsKey(key)){
            mHitNum++;
            return entry;
        }

        entry = getSoftEntry(key);
        if (entry != null && entry.isExpired()) {
            entry = null;
            innerRemove(key);
        } else if (entry != null) {
            //命中计数
            mHitNum++;
        }

        return entry;
    }

    @Override
    public void putEntry(String key, Entry entry) {
        mWeakMap.put(key, entry);
        //清理被GC回收的软引用对象
        cleanUpWeakMap();
        //判断当前最大缓存空间是否已满，如果已满，则清理一部分较早前使用的缓存数据
        pruneIfNeeded(entry.size());

        // Replacing a key swaps the old size for the new one; for example, a 100-byte value
        // replaced by 300 bytes raises totalSize by 200.
        if (!this.entries.containsKey(key)) {
            totalSize += entry.size();
        } else {
            Entry existingEntry = getSoftEntry(key);
            if (existingEntry != null) {
                totalSize -= existingEntry.size();
            }
            totalSize += entry.size();
        }

        SoftEntry<String, Entry> se = new SoftEntry<String, Entry>(key, entry, mQueue);
        se.mSize = entry.size();
        this.entries.put(key, se);
    }

    /**
     * 按初始缓存空间的倍数重新设置最大缓存空间，并清理超出的数据
     *
     * @param multiplier 扩展倍数
     */
    @Override
    public void setSizeMultiplier(float multiplier) {
        // Example: an initial 5242880 bytes with multiplier 2 gives 10485760; with 0.5 it gives
        // 2621440, and trim evicts at once down below that.
        maxCacheSizeInBytes = Math.round(mInitialCacheSize * multiplier);
        requireLock();
        trim(maxCacheSizeInBytes);
        releaseLock();
    }

    @Override
    public void trim(long maxCacheSizeInBytes) {
        // The parameter shadows the field, so the stored budget is unchanged. Unlike
        // pruneIfNeeded, this trims to the limit itself, not 90% of it, and a total equal to the
        // limit still evicts.
        if (totalSize < maxCacheSizeInBytes) {
            return;
        }

        // With access order the iteration head is the least recently used entry. Eviction runs
        // until totalSize falls below the limit. Cleared entries subtract their recorded size.
        Iterator<Map.Entry<String, SoftEntry<String, Entry>>> iter = entries.entrySet().iterator();
        while (iter.hasNext()) {
            SoftEntry<String, Entry> se = iter.next().getValue();
            totalSize -= se.mSize;
            iter.remove();

            if (totalSize < maxCacheSizeInBytes) {
                break;
            }
        }

    }

    @Override
    public void initialize() {
    }

    /**
     * 软引用封装类
     *
     * @param <K, V>
     */
    private static class SoftEntry<K, V> extends SoftReference<V> {
        public K mKey;

        /**
         * Size counted in totalSize for this value, kept so it can be subtracted after clearing.
         */
        public long mSize;

        public SoftEntry(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            mKey = key;
        }
    }
}
