/*
 * Serves a list from an in-memory cache under a string key, falling back to the query function and
 * caching non-empty results. The setters store state and return this same instance, so call them
 * before get, getAsync or prefetch. get first asks the expire handler about the cached list; on
 * true it runs the drop handler, removes the entry and returns an empty list. getAsync and
 * prefetch run get on the executor.
 */
package com.heytap.common

import java.util.concurrent.ExecutorService

internal class DatabaseCacheLoaderImpl<T>(
    cacheCore: MemCacheLoader<T>,
    queryAction: () -> List<T>,
    private val executor: ExecutorService
) :
    UpdateDatabaseAction<T>, DatabaseCacheLoader<T> {
    private companion object {
        private const val TAG = "DatabaseCacheLoaderImpl"

    }

    /**
     * An empty key turns off cache reads and writes, so every get runs the query.
     */
    private var key: String = ""
    private var updateAction: ((dataList: List<T>) -> Unit)? = null
    private var dropAction: (() -> Unit)? = null
    private var expireAction: ((dataList: List<T>) -> Boolean)? = null
    private val memCache = cacheCore
    private val queryAction = queryAction

    private val hasKey: Boolean
        get() {
            return key.isNotEmpty()
        }

    override fun setUpdateAction(updateDBAction: (dataList: List<T>) -> Unit): GetLoader<T> {
        updateAction = updateDBAction
        return this
    }

    override fun setKey(key: String): DatabaseCacheLoader<T> {
        this.key = key

        return this
    }

    override fun clear() {
        memCache.clear()
    }

    override fun setExpiryHandlers(
        dropAction: () -> Unit,
        expireAction: (dataList: List<T>) -> Boolean
    ): DatabaseCacheLoader<T> {
        this.dropAction = dropAction
        this.expireAction = expireAction

        return this
    }

    override fun get(): List<T> {


        expireAction?.invoke(memCache.get(key)).let {
            if (it == true) {
                dropAction?.invoke()
                if (hasKey) memCache.remove(key)
                return emptyList()
            }
        }


        if (hasKey && memCache.contains(key)) {

            return memCache.get(key)
        }

        val list = queryAction.invoke()

        // Empty results are not cached, so the next get queries again.
        if (hasKey && list.isNotEmpty()) {

            memCache.put(key, list)

        }
        return list
    }

    override fun getAsync(callback: CacheAsyncCallback<T>) {
        executor.execute {
            val dataList = get()
            callback.onDataLoaded(dataList)
        }
    }

    override fun prefetch() {
        executor.execute {
            get()
        }
    }

}
