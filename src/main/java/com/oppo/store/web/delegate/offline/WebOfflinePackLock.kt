/*
 * Coordinates opening offline pages with unzipping their packages, using one read-write lock per
 * pkgId. canOpenOfflineWeb registers an owner hash in webOpenMap unless the package is in
 * unZipSet, and canUnzipAndLock adds the package to unZipSet only when no owner is registered, so
 * the two states exclude each other. A true result should be followed by closeOfflineWeb or
 * completeUnzipAndUnlock, or the package stays blocked. The global package skips the locks and is
 * gated by the webOpenCount counter and the webGlobalUnzip flag.
 */
package com.oppo.store.web.delegate.offline

import com.heytap.store.platform.tools.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.locks.ReentrantReadWriteLock

object WebOfflinePackLock {

    val globalPkgId = "app-global"

    /**
     * Number of open web pages, changed only by openWebPage and destroyWbePage and consulted only
     * for the global package.
     */
    private var webOpenCount = 0

    var webGlobalUnzip = false

    /**
     * 保存解压包锁
     */
    private val lockMap = ConcurrentHashMap<String, ReentrantReadWriteLock>()

    /**
     * 保存某个包已经打开的物料
     */
    private val webOpenMap = ConcurrentHashMap<String, ConcurrentSkipListSet<Int>>()

    /**
     * 可以正在解压的离线包
     */
    private val unZipSet = ConcurrentSkipListSet<String>()

    /**
     * 获取pkgId对应的锁
     */
    private fun getLock(pkgId: String): ReentrantReadWriteLock {
        // A lock is created for a pkgId on first use and kept, so every caller for the same id
        // shares it.
        return lockMap.getOrPut(pkgId) { ReentrantReadWriteLock() }
    }

    /**
     * 是否能够打开离线物料
     * 打开时，将ownerHashCode记录到对应离线包的打开集合中，表示当前正在打开
     */
    fun canOpenOfflineWeb(ownerHashCode: Int, pkgId: String): Boolean {
        val lock = this.getLock(pkgId)
        val readLock = lock.readLock()
        readLock.lock()
        if (unZipSet.contains(pkgId)) {
            readLock.unlock()
            LogUtils.debug("offlinePackage", "pkgId : $pkgId 正在解压，所以无法打开离线包")
            return false
        }
        readLock.unlock()

        // A read lock cannot be upgraded to a write lock, so it is released first; the state may
        // change in the gap, which is why the check is repeated under the write lock.
        val writeLock = lock.writeLock()
        writeLock.lock()
        if (unZipSet.contains(pkgId)) {
            writeLock.unlock()
            LogUtils.debug("offlinePackage", "pkgId : $pkgId 正在解压，所以无法打开离线包")
            return false
        }
        // The owner set is created on first open; adding the same hash twice keeps one entry, so
        // one close removes it.
        val set = webOpenMap[pkgId] ?: ConcurrentSkipListSet()
        set.add(ownerHashCode)
        webOpenMap[pkgId] = set
        writeLock.unlock()
        return true
    }

    /**
     * 判断离线包能否解压
     * 可以解压时，将当前离线包标记为正在解压
     */
    fun canUnzipAndLock(pkgId: String): Boolean {
        // For the global package only the page counter matters: a count above zero refuses the
        // unzip, otherwise webGlobalUnzip is set and no per-package lock is taken.
        if (pkgId == globalPkgId) {
            LogUtils.log("offlinePackage 全局离线资源 web打开数量 $webOpenCount ")
            if (webOpenCount > 0) {
                LogUtils.log("offlinePackage 全局离线资源  因为有web页面在启动，所以 不解压 ")
            } else {
                LogUtils.log("offlinePackage 全局离线资源 可以解压，设置独立的解压标志 ")
                webGlobalUnzip = true
                return true
            }
            return false
        }

        val lock = this.getLock(pkgId)
        val readLock = lock.readLock()
        readLock.lock()
        val set = webOpenMap[pkgId]
        if (set != null && set.size > 0) {
            readLock.unlock()
            return false
        }
        readLock.unlock()

        val writeLock = lock.writeLock()
        writeLock.lock()
        val set2 = webOpenMap[pkgId]
        if (set2 != null && set2.size > 0) {
            writeLock.unlock()
            return false
        }
        // The mark stays until completeUnzipAndUnlock, and while it is set canOpenOfflineWeb
        // returns false for this pkgId.
        unZipSet.add(pkgId)
        writeLock.unlock()
        return true
    }

    /**
     * 关闭离线物料
     */
    fun closeOfflineWeb(ownerHashCode: Int, pkgId: String) {
        val writeLock = this.getLock(pkgId).writeLock()
        writeLock.lock()
        // The owner set is kept even when it becomes empty; canUnzipAndLock treats an empty set
        // like a missing one.
        webOpenMap[pkgId]?.remove(ownerHashCode)
        writeLock.unlock()
    }

    /**
     * 完成解压，解锁
     */
    fun completeUnzipAndUnlock(pkgId: String) {
        // The global package only clears its flag, matching canUnzipAndLock, which never adds it
        // to unZipSet.
        if (pkgId == globalPkgId) {
            LogUtils.log("offlinePackage 全局离线资源 下载完毕")
            this.webGlobalUnzip = false
            return
        }
        val lock = this.getLock(pkgId)
        lock.writeLock().lock()
        unZipSet.remove(pkgId)
        lock.writeLock().unlock()
    }

    fun destroyWbePage() {
        webOpenCount--
    }

    fun openWebPage() {
        webOpenCount++
    }
}
