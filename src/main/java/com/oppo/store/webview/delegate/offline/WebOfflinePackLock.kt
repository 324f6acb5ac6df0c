/*
 * Keeps web pages that have an offline package open apart from UnzipTask extractions of that same
 * package. Each ordinary package gets a ReentrantReadWriteLock guarding two records: the owner
 * hash codes, registered by tryOpen and removed by release, and the unzipping flag, set by
 * tryStartUnzip and cleared by finishUnzip. Opening fails while the package is being unzipped, and
 * unzipping fails while any owner remains. The global package skips these locks. It checks
 * webOpenCount instead, which callers adjust through the increment and decrement methods, and it
 * sets globalUnzipEnabled during extraction.
 */
package com.oppo.store.webview.delegate.offline

import com.heytap.store.platform.tools.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.locks.ReentrantReadWriteLock

object WebOfflinePackLock {
    fun decrementWebOpenCount() {
        webOpenCount--
    }

    fun incrementWebOpenCount() {
        webOpenCount+=1
    }
    private var webOpenCount = 0

    val globalPkgId = "app-global"
    var globalUnzipEnabled = false
    private val locks : ConcurrentHashMap<String, ReentrantReadWriteLock> = ConcurrentHashMap()



    private val unzippingPkgIds = ConcurrentSkipListSet<String>()
    private val owners : ConcurrentHashMap< String, ConcurrentSkipListSet<Int>> = ConcurrentHashMap()

    private fun getLock(key:String) : ReentrantReadWriteLock {

        var lock = locks[key]
        if(lock == null){
            lock = ReentrantReadWriteLock()
            // putIfAbsent returns the lock that another thread stored first, so concurrent callers
            // for one key end up sharing a single lock.
            lock = locks.putIfAbsent(key, lock) ?: lock
        }
        return lock
    }
    fun tryOpen(ownerHashCode:Int,pkgId:String) :Boolean{
        val lock = getLock(pkgId)
        val lockInstance = lock.readLock()
        lockInstance.lock()

        if (unzippingPkgIds.contains(pkgId)) {
            //如果正在解压
            lockInstance.unlock()
            LogUtils.info("offlinePackage","pkgId : "+pkgId +" 正在解压，所以无法打开离线包")
            return false
        }

        // A read lock cannot be upgraded to a write lock, so it is released first. The unzipping
        // check is then repeated under the write lock, because an unzip may have started in
        // between.
        lockInstance.unlock();
        val lockInstance2  = lock.writeLock()
        lockInstance2.lock()
        if (unzippingPkgIds.contains(pkgId)) {
            lockInstance2.unlock()
            LogUtils.info("offlinePackage","pkgId : "+pkgId +" 正在解压，所以无法打开离线包")
            return false
        }
        var ownerC = owners[pkgId]
        if(ownerC ==null){
            ownerC = ConcurrentSkipListSet<Int>()
        }
        // Owners form a set: opening twice with the same hash code stores it only once, so a
        // single release clears it.
        ownerC.add(ownerHashCode)
        owners[pkgId] = ownerC
        lockInstance2.unlock();
        return true

    }


    fun tryStartUnzip(pkgId:String) : Boolean{
        //全局包：有web页面打开时不解压，否则设置独立的解压标志
        if(pkgId == globalPkgId){
            LogUtils.debug("offlinePackage 全局离线资源 web打开数量 $webOpenCount ")
            if(webOpenCount>0){
                LogUtils.debug("offlinePackage 全局离线资源  因为有web页面在启动，所以 不解压 ")
                return false
            }
            LogUtils.debug("offlinePackage 全局离线资源 可以解压，设置独立的解压标志 ")
            globalUnzipEnabled = true
            return true
        }



        val lock = getLock(pkgId)
        val lockInstance = lock.readLock()
        //tryStart 的时候，也是要判断 ower 是否有占用，如果有占用者，那么不解压
        lockInstance.lock()
        val ownerC = owners[pkgId]
        // An empty owner set left behind by release counts as free.
        if(ownerC!=null && ownerC.size>0){
            lockInstance.unlock()
            return false
        }
        lockInstance.unlock()

        val lockInstance2 = lock.writeLock()
        lockInstance2.lock()
        val ownerC2 = owners[pkgId]
        if(ownerC2!=null && ownerC2.size>0){
            lockInstance2.unlock()
            return false
        }
        unzippingPkgIds.add(pkgId)
        lockInstance2.unlock()
        return true
    }

    fun finishUnzip(pkgId:String){
        //全局包，就直接释放掉解压标志就好
        if(pkgId == globalPkgId){
            LogUtils.debug("offlinePackage 全局离线资源 下载完毕")
            // The global flag is cleared without taking any lock.
            globalUnzipEnabled = false
            return
        }

        val lock = getLock(pkgId)
        lock.writeLock().lock()
        unzippingPkgIds.remove(pkgId)
        lock.writeLock().unlock()
    }

    fun release(ownerHashCode: Int, pkgId:String){

        val lockInstance2 = getLock(pkgId).writeLock()
        lockInstance2.lock()
        owners[pkgId]?.remove(ownerHashCode)
        lockInstance2.unlock()
    }
}
