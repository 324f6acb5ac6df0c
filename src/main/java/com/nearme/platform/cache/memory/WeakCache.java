/*
 * Maps keys to weakly referenced values under synchronized methods. Each put wraps the value in a
 * WeakReference registered with a reference queue, and lookups and puts first drain that queue to
 * drop mappings whose value the GC has collected.
 */
package com.nearme.platform.cache.memory;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统一存放弱引用对象缓存
 */
public class WeakCache<K, V> {

    private Map<K, Entry<K, V>>  mCache = new LinkedHashMap<K, Entry<K, V>>();
    private ReferenceQueue<V> mQueue = new ReferenceQueue<V>();

    /**
     * 清理被GC的缓存数据
     */
    private void cleanUpWeakMap() {
        Entry<K, V> se = (Entry<K, V>) mQueue.poll();
        while (se != null) {
            // The identity check skips wrappers already replaced by a later put of the same key,
            // so the newer value is kept.
            if (mCache.get(se.mKey) == se) {
                mCache.remove(se.mKey);
            }
            se = (Entry<K, V>) mQueue.poll();
        }
    }

    /**
     * 清除缓存
     */
    public synchronized void clear() {
        mCache.clear();
        // With a fresh queue, wrappers from before clear are never polled, and their mappings are
        // already gone.
        mQueue = new ReferenceQueue<V>();
    }

    /**
     * 判断是否有key的键的value对象
     * @param key
     * @return true of false
     */
    public synchronized boolean containsKey(K key) {
        cleanUpWeakMap();
        return mCache.containsKey(key);
    }

    /**
     * 查询指定key对应的弱引用对象的值，如果有则返回，否则返回null
     * @param key
     * @return key对应的弱引用对象的值
     */
    public synchronized V get(K key) {
        cleanUpWeakMap();
        Entry<K, V> entry = mCache.get(key);
        return (null == entry) ? null : entry.get();
    }

    /**
     * 将新的弱引用值存在list中，并返回原有的值
     * @param key 键
     * @param value 值的具体对象值
     * @return 返回旧的值
     */
    public synchronized V put(K key, V value) {
        cleanUpWeakMap();
        Entry<K, V> entry = mCache.put(key, new Entry<K, V>(key, value, mQueue));
        return (null == entry) ? null : entry.get();
    }

    /**
     * 返回弱引用值的个数
     * @return 弱引用值的个数
     */
    public synchronized int size() {
        // The queue is not drained first, so the count can include keys whose values were already
        // collected.
        return mCache.size();
    }

    private static class Entry<K, V> extends WeakReference<V> {

        K mKey;

        public Entry(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            mKey = key;
        }

    }
}
