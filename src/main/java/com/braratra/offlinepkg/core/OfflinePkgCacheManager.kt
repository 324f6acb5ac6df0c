/*
 * Keeps one process-wide table per app id that maps a resource URL to its stored record, and turns
 * a hit into a ResourceCache with the file path, type, md5 and parsed headers. Writers copy the
 * current table, change the copy and put it back while holding the write lock, so a table a reader
 * already fetched is never changed in place. Lookups normalize the URL first and return null for
 * an empty URL, an unknown app id or an unknown URL.
 */
package com.braratra.offlinepkg.core

import android.text.TextUtils
import android.util.LruCache

import androidx.annotation.WorkerThread

import com.braratra.offlinepkg.db.entity.OfflinePkgResRecord
import com.braratra.offlinepkg.entity.ResourceCache
import com.braratra.offlinepkg.service.ServerContainer
import com.braratra.offlinepkg.utils.OfflinePkgResUtils
import com.braratra.offlinepkg.utils.OfflinePkgUtils

import java.io.File
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * 离线包路径缓存管理类
 */
class OfflinePkgCacheManager {

    companion object {
        private const val TAG: String = "OfflinePkgCacheManager"

        private const val MAX_CACHE_SIZE: Int = 5 * 1024 * 1024 // 5M

        // 单例
        private val INSTANCE = OfflinePkgCacheManager()

        /**
         * 获取单例实例
         */
        fun getInstance(): OfflinePkgCacheManager = INSTANCE
    }

    /**
     * 缓存资源文件信息Map
     * key -> 当前这个map对应的AppId
     * value ->
     *   key -> url
     *   value -> ResRecord
     */
    private val cacheMap = LruCache<String, MutableMap<String, OfflinePkgResRecord>>(MAX_CACHE_SIZE)
    /**
     * Serializes the copy-and-replace writes in addCache and removeRecords.
     */
    private val rwLock = ReentrantReadWriteLock()

    /**
     * The path is the resource root directly followed by pkgId, a separator and the record name,
     * e.g. pkgId p1 and name a.js give root + p1/a.js on Android.
     */
    private fun getResourcePath(record: OfflinePkgResRecord): String {
        return OfflinePkgResUtils.getResRootPath() + record.pkgId + File.separator + record.name
    }

    private fun getRecordMap(appId: String): MutableMap<String, OfflinePkgResRecord>? {
        rwLock.readLock().withLock {
            return cacheMap[appId]
        }
    }

    fun addCache(appId: String, list: List<OfflinePkgResRecord>?) {
        // An existing map is copied and updated: same-url records are overwritten, and others are
        // kept.
        rwLock.writeLock().withLock {
        // This runs under the write lock; the holder of a ReentrantReadWriteLock write lock may
        // still take the read lock, so getRecordMap does not block here.
        val map = getRecordMap(appId)?.let { HashMap(it) } ?: HashMap()
        list?.forEach { item ->
            val key = item.url
            // Records with an empty URL are skipped, since the URL is the lookup key.
            if (!TextUtils.isEmpty(key)) {
                map[key] = item
            }
        }
        // A null list never replaces the table, and a non-null list with only empty URLs and no
        // earlier table stores nothing.
        if (list != null && map.isNotEmpty()) {
            ServerContainer.getLogger().i(TAG, "add cache success, appId:${appId}, cache size:${map.size}")
            // The write lock taken above covers this put.
            cacheMap.put(appId, map)
        } else {
            ServerContainer.getLogger().i(TAG, "add cache failed, appId:${appId}, cache size is zero")
        }
        }
    }

    fun removeAllByAppId(appId: String) {
        ServerContainer.getLogger().i(TAG, "clearAllByAppId, appId:${appId}")
        cacheMap.remove(appId)
    }

    @WorkerThread
    fun removeRecords(appId: String, list: List<OfflinePkgResRecord>) {
        ServerContainer.getLogger().i(
            TAG,
            "clearCache begin, appId:  ${appId}, list size: ${list.size}, map size: ${cacheMap[appId]?.size}"
        )
        rwLock.writeLock().withLock {
            // Returns early, changing nothing, when the app id has no table.
            val map = HashMap(cacheMap[appId] ?: return)
            list.forEach { item ->
                map.remove(item.component5())
            }
            cacheMap.put(appId, map)
        }
        ServerContainer.getLogger().i(
            TAG,
            "clearCache end, appId:  ${appId}, list size: ${list.size}, map size: ${cacheMap[appId]?.size}"
        )
    }

    fun getResourceCache(appId: String, oriUrl: String): ResourceCache? {
        if (TextUtils.isEmpty(oriUrl)) {
            ServerContainer.getLogger().e(TAG, "getUrlPath, url is null !")
            return null
        }
        // The lookup uses the normalized form, so the key differs from oriUrl whenever
        // normalizeUrl rewrites it.
        val url = OfflinePkgUtils.normalizeUrl(oriUrl)
        val map = cacheMap[appId]
        if (map == null) {
            ServerContainer.getLogger().d(TAG, "getUrlPath, map == null !")
            return null
        }
        val item = map[url]
        if (item == null) {
            ServerContainer.getLogger().d(TAG, "getUrlPath, cache do not contain the url ! url: ${url}")
            return null
        }
        return ResourceCache().apply {
            this.pkgId = item.pkgId
            this.path = getResourcePath(item)
            this.type = item.type
            this.md5 = item.md5
            this.headers = OfflinePkgUtils.parseHeaders(item.headers)
        }
    }
}
