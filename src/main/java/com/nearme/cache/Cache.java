package com.nearme.cache;

/**
 * A key-value cache; the three-argument put keeps the entry for the given time.
 */
public interface Cache {

    <K, V> V get(K key);

    <K, V> void put(K key, V value);

    <K> void put(K key, K value, int time);
}
