package com.nearme.network.cache;

/**
 * Key-value cache the network layer stores responses in; expires is a time to live in
 * milliseconds.
 */
public interface ICache {

    <K, V> V get(K key);

    <K, V> void put(K key, V value);

    <K> void put(K key, K value, int expires);
}
