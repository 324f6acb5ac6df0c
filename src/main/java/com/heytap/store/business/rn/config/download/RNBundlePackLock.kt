/*
 * Coordinates unzipping a bundle with using it: a bundle cannot start unzipping while it has
 * owners, and cannot gain owners while it is unzipping. Each bundle id has its own read-write
 * lock. The quick check runs under the read lock, and the state is checked again under the write
 * lock before it changes. Callers pair beginUnzip with endUnzip, and addOwner with removeOwner,
 * for the same id.
 */
package com.heytap.store.business.rn.config.download

import com.heytap.store.platform.tools.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.locks.ReentrantReadWriteLock

object RNBundlePackLock {

    private val TAG = "rnBundleDownload"

    /**
     * One lock per id, created on first use and kept for the object's lifetime; getOrPut on a
     * concurrent map keeps one instance per key, so every caller for an id shares it.
     */
    private val lockMap: ConcurrentHashMap<String, ReentrantReadWriteLock> = ConcurrentHashMap()
    /**
     * bundleId 对应的借用者 hashCode 集合
     */
    private val bundleOwners: ConcurrentHashMap<String, ConcurrentSkipListSet<Int>> = ConcurrentHashMap()

    /**
     * 正在解压的 bundleId 集合
     */
    private val unzippingIds: ConcurrentSkipListSet<String> = ConcurrentSkipListSet()


    private fun getLock(pkgId: String): ReentrantReadWriteLock {
        return lockMap.getOrPut(pkgId) { ReentrantReadWriteLock() }
    }

    fun beginUnzip(bundleId: String): Boolean {
        val lock = getLock(bundleId)
        val readLock = lock.readLock()
        readLock.lock()
        if (bundleOwners[bundleId]?.isNotEmpty() == true) {
            // 有人在借用 pkgId，不允许解压
            readLock.unlock()
            return false
        }
        readLock.unlock()

        // A read lock cannot be upgraded in place, so it is released and the write lock taken, and
        // an owner may be added in that gap.
        val writeLock = lock.writeLock()
        writeLock.lock()
        // Same check again under the write lock, so an owner added in that gap still blocks the
        // unzip.
        if (bundleOwners[bundleId]?.isNotEmpty() == true) {
            writeLock.unlock()
            return false
        }
        unzippingIds.add(bundleId)
        writeLock.unlock()
        return true
    }

    fun addOwner(ownerHashCode: Int, bundleId: String): Boolean {
        val lock = getLock(bundleId)
        val readLock = lock.readLock()
        readLock.lock()
        if (unzippingIds.contains(bundleId)) {
            // 正在解压，不允许新借用
            readLock.unlock()
            LogUtils.log("$TAG pkgId : $bundleId 正在解压，所以无法打开RN bundle 包")
            return false
        }
        readLock.unlock()

        val writeLock = lock.writeLock()
        writeLock.lock()
        // Same check again under the write lock, since beginUnzip may have marked the id between
        // the two locks.
        if (unzippingIds.contains(bundleId)) {
            // 正在解压，不允许新借用
            writeLock.unlock()
            LogUtils.log(" $TAG pkgId : $bundleId 正在解压，所以无法打开RN bundle 包")
            return false
        }
        // Done under the write lock so two owners added at once do not each build a set and
        // overwrite the other; the same hash code added twice is stored once.
        val owners = bundleOwners[bundleId] ?: ConcurrentSkipListSet()
        owners.add(ownerHashCode)
        bundleOwners[bundleId] = owners
        writeLock.unlock()
        return true
    }

    fun removeOwner(
        ownerHashCode: Int,
        bundleId: String
    ) {
        val lock = getLock(bundleId)
        val writeLock = lock.writeLock()
        writeLock.lock()
        // An emptied set stays in the map, and beginUnzip treats it as no owners.
        bundleOwners[bundleId]?.remove(ownerHashCode)
        writeLock.unlock()
    }

    fun endUnzip(bundleId: String) {
        val lock = getLock(bundleId)
        lock.writeLock().lock()
        unzippingIds.remove(bundleId)
        lock.writeLock().unlock()
    }
}
