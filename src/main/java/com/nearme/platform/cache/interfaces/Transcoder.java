package com.nearme.platform.cache.interfaces;

import com.nearme.platform.cache.entity.Entry;

/**
 * Turns cache keys into the strings the cache stores under, and values into stored entries and back.
 */
public interface Transcoder<K, V> {

    String decodeKey(K key);

    V decode(Entry entry);

    /** An entry holding value that expires after second seconds. */
    Entry encode(V value, int second);
}
