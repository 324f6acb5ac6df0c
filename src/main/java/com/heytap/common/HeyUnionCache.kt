/*
 * Factory for database, memory, preferences and request loaders over one element type; the
 * companion builds instances through UnionCacheImpl, with a default or caller-supplied executor.
 */
package com.heytap.common

import java.util.concurrent.ExecutorService

interface HeyUnionCache<T> {
    fun createDatabaseLoader(queryAction: () -> List<T>): DatabaseCacheLoader<T>

    fun createMemCacheLoader(): MemCacheLoader<T>

    /**
     * Unlike the database loader, this query may return null.
     */
    fun createPreferencesLoader(queryAction: () -> List<T>?): PreferencesDataLoader<T>

    fun createRequestLoader(requestAction: () -> List<T>?): RequestDataLoader<T>

    companion object {
        fun <T> createDefault(): HeyUnionCache<T> {
            return UnionCacheImpl.createWithExecutor<T>()
        }

        fun <T> createWithExecutor(executor: ExecutorService): HeyUnionCache<T> {
            return UnionCacheImpl.createWithExecutor<T>(executor)
        }
    }
}
