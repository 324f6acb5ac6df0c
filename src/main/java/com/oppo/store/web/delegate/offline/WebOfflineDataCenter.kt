/*
 * Keeps the most recent offline-package configuration and answers lookups against it. init applies
 * whatever WebConfigCenter already holds and then installs a callback, so later updates take the
 * same path. Each non-null update replaces the stored data and passes its package list to
 * WebDownloadManager. The lookups read only the stored data and return null until a configuration
 * has been stored.
 */
package com.oppo.store.web.delegate.offline

import com.oppo.store.bean.PkgInfo
import com.oppo.store.bean.PkgInfoResult
import com.oppo.store.model.WebConfigCenter

object WebOfflineDataCenter {
    private var offlineMessage: PkgInfoResult.Data? = null

    /**
     * init
     */
    fun init() {
        val webConfigCenter = WebConfigCenter
        // Applying the current value before installing the callback covers configuration that was
        // loaded before init ran.
        this.onGetOfflinePkg(webConfigCenter.pkgInfoData)
        webConfigCenter.pkgInfoCallback = {
            this.onGetOfflinePkg(it)
        }
    }

    /**
     * callback
     */
    private fun onGetOfflinePkg(data: PkgInfoResult.Data?) {
        // A null update is ignored, so the previously stored configuration stays in use.
        if (data == null) return

        this.offlineMessage = data

        val pkgInfo = data.pkgInfo
        WebDownloadManager.startDownloadByConfig(pkgInfo)
    }

    /**
     * getPkgInfo by web depend
     * @param depend key is pkgId value is version
     */
    fun getPkgInfoByDepends(depend: Map<String, String>?): List<PkgInfo>? {
        if (depend == null) return null
        val offlineMessage = this.offlineMessage ?: return null
        val pkgInfos = offlineMessage.pkgInfo ?: return null
        val result = ArrayList<PkgInfo>()
        for (pkgInfo in pkgInfos) {
            // Only an exact version match is kept: with depend {"home" to "3"}, a package home at
            // version 3 is returned and home at version 2 is not.
            if (depend[pkgInfo.pkgId] == pkgInfo.version) {
                result.add(pkgInfo)
            }
        }
        return result
    }

    /**
     * 根据path获取对应的离线包信息
     * @param path enable中对应的key
     * @return PkgInfo
     */
    fun getPkgInfoByEnablePath(path: String): PkgInfo? {
        // enable maps a path to a pkgId; the first package in pkgInfo with that id is returned, or
        // null when the path or the id is absent.
        val pkgId = this.offlineMessage?.enable?.get(path) ?: return null
        this.offlineMessage?.pkgInfo?.forEach {
            if (it.pkgId == pkgId) {
                return it
            }
        }
        return null
    }

    /**
     * 根据pkgId获取对应的pkgInfo
     * @param pkgId 离线包ID
     * @return PkgInfo
     */
    fun getPkgInfoByPkgId(pkgId: String): PkgInfo? {
        this.offlineMessage?.pkgInfo?.forEach {
            if (it.pkgId == pkgId) {
                return it
            }
        }
        return null
    }
}
