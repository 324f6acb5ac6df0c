package com.nearme.platform.cache.interfaces;

import com.nearme.cache.Cache;
import com.nearme.platform.cache.Config;
import com.nearme.platform.cache.entity.Entry;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of the memory and disk caches: keys go through the transcoder's decodeKey, values through
 * encode/decode into stored entries; an expired entry reads as absent and is removed. Subclasses
 * store the entries (getEntry/putEntry) and keep their size.
 */
public abstract class NearMeCache implements Cache {

    protected Transcoder transcoder;

    /** Life of an entry put without a time, in seconds. */
    protected int defaultCacheTime = Integer.MAX_VALUE;

    public NearMeCache(Transcoder transcoder) {
        this.transcoder = transcoder;
    }

    public Transcoder getTranscoder() {
        return transcoder;
    }

    public void setTranscoder(Transcoder transcoder) {
        this.transcoder = transcoder;
    }

    public void config(Config config) {
        if (config != null && config.getDefaultCacheTime() > 0) {
            this.defaultCacheTime = config.getDefaultCacheTime();
        }
    }

    private final ReentrantLock lock = new ReentrantLock();

    /** The key that an entry is stored under: the transcoder's decodeKey, or the key's text without one. */
    @SuppressWarnings("unchecked")
    protected <K> String keyToString(K key) {
        return transcoder != null ? transcoder.decodeKey(key) : String.valueOf(key);
    }

    /** Guards the subclass's storage; each requireLock is paired with a releaseLock. */
    protected void requireLock() {
        lock.lock();
    }

    protected void releaseLock() {
        lock.unlock();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <K, V> V get(K key) {
        Entry entry = getEntry(keyToString(key));
        if (entry == null) {
            return null;
        }
        if (entry.isExpired()) {
            remove(key);
            return null;
        }
        return transcoder == null ? null : (V) transcoder.decode(entry);
    }

    @Override
    public <K, V> void put(K key, V value) {
        putValue(key, value, defaultCacheTime);
    }

    @Override
    public <K> void put(K key, K value, int time) {
        putValue(key, value, time);
    }

    @SuppressWarnings("unchecked")
    private void putValue(Object key, Object value, int time) {
        if (transcoder == null || value == null) {
            return;
        }
        Entry entry = transcoder.encode(value, time);
        if (entry != null) {
            putEntry(keyToString(key), entry);
        }
    }

    public abstract <K> void remove(K key);

    public abstract <K> boolean contains(K key);

    protected abstract boolean innerContains(String key);

    public abstract <K> void invalidate(K key);

    public abstract void clear();

    public abstract float getMemoryHitRate();

    public abstract long getCurrentSize();

    protected abstract Entry getEntry(String key);

    public abstract void putEntry(String key, Entry entry);

    public abstract void setSizeMultiplier(float multiplier);

    public abstract void trim(long size);

    public abstract void initialize();
}
