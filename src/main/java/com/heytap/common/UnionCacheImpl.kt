/*
 * Factory for cache loaders that all share one in-memory map of key to list and one executor, so a
 * list cached by one loader is returned by another loader asked for the same key. The preferences
 * and request loaders check that map first and run their action only on a miss, storing a
 * non-empty result under a non-empty key. Instances come from createWithExecutor, which uses a
 * process-wide cached thread pool when no executor is passed.
 */
package com.heytap.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One memory cache shared by every loader this instance creates; loads run on the executor.
 */
internal class UnionCacheImpl<T> private constructor(private val executor: ExecutorService) : HeyUnionCache<T> {

    private val memCache: MemCacheLoader<T> = MemCacheLoaderImpl()

    override fun createDatabaseLoader(queryAction: () -> List<T>): DatabaseCacheLoader<T> =
        DatabaseCacheLoaderImpl(memCache, queryAction, executor)

    override fun createMemCacheLoader(): MemCacheLoader<T> = memCache

    override fun createPreferencesLoader(queryAction: () -> List<T>?): PreferencesDataLoader<T> =
        PreferencesDataLoaderImpl(memCache, queryAction)

    override fun createRequestLoader(requestAction: () -> List<T>?): RequestDataLoader<T> =
        RequestDataLoaderImpl(memCache, requestAction, executor)

    private class MemCacheLoaderImpl<T> : MemCacheLoader<T> {
        private val map = ConcurrentHashMap<String, List<T>>()

        override fun get(key: String): List<T> = map[key] ?: emptyList()

        override fun contains(key: String): Boolean = map.containsKey(key)

        override fun put(key: String, dataList: List<T>) {
            map[key] = dataList
        }

        override fun remove(key: String) {
            map.remove(key)
        }

        override fun clear() {
            map.clear()
        }
    }

    private class PreferencesDataLoaderImpl<T>(
        private val memCache: MemCacheLoader<T>,
        private val queryAction: () -> List<T>?
    ) : PreferencesDataLoader<T> {
        /**
         * Empty until setKey; while both this and the key given to get are empty, nothing is
         * cached and each get runs the query.
         */
        private var key: String = ""

        override fun get(key: String): List<T> {
            val cacheKey = key.ifEmpty { this.key }
            if (cacheKey.isNotEmpty() && memCache.contains(cacheKey)) {
                return memCache.get(cacheKey)
            }
            // A null or empty result is not stored, so the next get queries again.
            val list = queryAction.invoke() ?: emptyList()
            if (cacheKey.isNotEmpty() && list.isNotEmpty()) {
                memCache.put(cacheKey, list)
            }
            return list
        }

        /**
         * Clears the shared map, which drops every key of every loader of this instance.
         */
        override fun clear() {
            memCache.clear()
        }

        override fun setKey(key: String): PreferencesDataLoader<T> {
            this.key = key
            return this
        }
    }

    private class RequestDataLoaderImpl<T>(
        private val memCache: MemCacheLoader<T>,
        private val requestAction: () -> List<T>?,
        private val executor: ExecutorService
    ) : RequestDataLoader<T> {
        private var key: String = ""
        private var expireAction: (() -> Boolean)? = null

        override fun setKey(key: String): RequestDataLoader<T> {
            this.key = key
            return this
        }

        override fun isExpired(expireAction: () -> Boolean): RequestDataLoader<T> {
            this.expireAction = expireAction
            return this
        }

        override fun get(): List<T> {
            // Evaluated on every get, before the cache; a true result forces a new request even on
            // a hit, and a non-empty answer replaces the cached list.
            val expired = expireAction?.invoke() == true
            if (key.isNotEmpty() && !expired && memCache.contains(key)) {
                return memCache.get(key)
            }
            // If the request answers empty, the older cached list stays in the map and is returned
            // by later unexpired reads.
            val list = requestAction.invoke() ?: emptyList()
            if (key.isNotEmpty() && list.isNotEmpty()) {
                memCache.put(key, list)
            }
            return list
        }

        override fun getAsync(callback: CacheAsyncCallback<T>) {
            executor.execute {
                // The callback runs on an executor thread, not the caller's.
                callback.onDataLoaded(get())
            }
        }

        override fun getAsync() {
            executor.execute {
                get()
            }
        }

        override fun prefetch() {
            getAsync()
        }
    }

    companion object {
        /**
         * Created on first use and shared by every instance built with the default.
         */
        private val defaultExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

        fun <T> createWithExecutor(executor: ExecutorService = defaultExecutor): HeyUnionCache<T> =
            UnionCacheImpl(executor)
    }
}
