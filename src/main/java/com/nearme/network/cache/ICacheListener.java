package com.nearme.network.cache;

/**
 * Hands the network layer the cache of a given type, or null when there is none.
 */
public interface ICacheListener {

    ICache getCache(int cacheType);
}
