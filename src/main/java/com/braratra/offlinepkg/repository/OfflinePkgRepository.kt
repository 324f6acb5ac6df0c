/*
 * Decides which offline packages an app must download. fetchOfflinePkgConfig requests the remote
 * config and parses it. checkEnoughSpace may then wipe the app's data, and buildDownloadBeans
 * checks each package against its database record and its unpacked directory before
 * createDownloadBean picks a patch or full download; the result goes to IOfflinePkgConfigCallback.
 * Every failure path goes through notifyFailure, which calls deleteAll. deleteAll clears the
 * memory cache, the database rows and the package folders, so a failed fetch leaves nothing cached
 * for that app. The recordDao, the OfflinePkgCacheManager singleton and the files under
 * getPkgBaseDir are the state these steps share.
 */
package com.braratra.offlinepkg.repository

import androidx.annotation.MainThread
import com.google.gson.reflect.TypeToken
import com.braratra.offlinepkg.core.OfflinePkgCacheManager
import com.braratra.offlinepkg.db.OfflinePkgDatabase
import com.braratra.offlinepkg.db.dao.OfflinePkgResRecordDao
import com.braratra.offlinepkg.db.entity.OfflinePkgResRecord
import com.braratra.offlinepkg.entity.DownloadBean
import com.braratra.offlinepkg.entity.DownloadParam
import com.braratra.offlinepkg.entity.OfflinePkgConfig
import com.braratra.offlinepkg.monitor.OfflinePkgReportUtil
import com.braratra.offlinepkg.repository.core.BaseHttpRepository
import com.braratra.offlinepkg.repository.core.OfflinePkgCoreResponse
import com.braratra.offlinepkg.service.ServerContainer
import com.braratra.offlinepkg.service.http.IHttpCallback
import com.braratra.offlinepkg.service.http.IHttpRequest
import com.braratra.offlinepkg.service.http.IHttpResponse
import com.braratra.offlinepkg.utils.ContextUtils
import com.braratra.offlinepkg.utils.FileUtils
import com.braratra.offlinepkg.utils.OfflinePkgResUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.URI

class OfflinePkgRepository constructor() : BaseHttpRepository() {
    /**
     * This is null when OfflinePkgDatabase.getDatabase() is null. Every DAO step is then skipped,
     * record lookups yield null, and every package needs a download.
     */
    private val recordDao: OfflinePkgResRecordDao?

    init {
        // The DAO is resolved once per repository instance, so a database that becomes available
        // later is not picked up by an existing instance.
        recordDao = OfflinePkgDatabase.getDatabase()?.getResRecordDao()
    }

    /**
     * The msg string also records which path succeeded: the full-download block runs unless the
     * patch block set msg to "download patch res". Because isPatchUpdateSupported returns false,
     * every bean made here is currently a full download.
     */
    private fun createDownloadBean(appId: String, pkgId: Int, data: OfflinePkgConfig.OfflinePkgData, localRecord: OfflinePkgResRecord?): DownloadBean {
        val downloadBean = DownloadBean()
        val pkgVersion = data.version
        val pkgBaseVersion = data.baseVersion
        val localPkgVersion: Int? = localRecord?.pkgVersion
        // 1.尝试patch update
        if (isPatchUpdateSupported(appId, pkgId, pkgBaseVersion, localPkgVersion)) {
            try {
                val pkgUrl = data.url
                val fileUri = URI(pkgUrl)
                // The leading slash makes resolve replace the package URL's whole path while
                // keeping its scheme and host; for pkgId 7, local version 3 and remote version 5
                // the path becomes /preload/7/3_5.patch.
                val currentPath = String.format("/preload/%s/%s_%s.patch", pkgId, localPkgVersion, pkgVersion)
                val patchUrl = fileUri.resolve(currentPath).toString()
                ServerContainer.getLogger().d(TAG, "createDownloadBean, patch pkg url:" + patchUrl)
                val downloadParam: DownloadParam = DownloadParam.buildParam(data, localPkgVersion, patchUrl)
                downloadBean.mParam = downloadParam
                downloadBean.msg = "download patch res"
            } catch (e: Throwable) {
                ServerContainer.getLogger().e(TAG, "createDownloadBean, get patch url error, do full download!", e)
            }
        }
        // 2.patch update 尝试失败，尝试全量download
        if (!"download patch res".equals(downloadBean.msg)) {
            ServerContainer.getLogger().d(TAG, "createDownloadBean, gonna do full download!  now clear all cache first.")
            // 2.1 清理本地缓存
            try {
                // Old records are purged before a full download; if the purge fails it is only
                // logged and the bean is still built.
                recordDao?.purgeByAppAndPkg(appId, pkgId)
            } catch (e: Exception) {
                ServerContainer.getLogger().e(TAG, "createDownloadBean, clearOfflinePkg failed, e:" + e.message)
            }
            // 2.2 全量download
            val downloadParam: DownloadParam = DownloadParam.buildParam(data, localPkgVersion)
            downloadBean.mParam = downloadParam
            downloadBean.msg = "download full res"
        }
        return downloadBean
    }

    /**
     * 对比本地缓存，过滤已下载过的包
     *
     * @param appId app id
     * @param pkgList remote pkg list
     * @return download beans.
     */
    private fun buildDownloadBeans(appId: String, pkgList: List<OfflinePkgConfig.OfflinePkgData>): List<DownloadBean> {
        val downloadBeans: MutableList<DownloadBean> = ArrayList()
        for (data in pkgList) {
            val pkgId = data.pkgId
            // 0. remote model status not success, skip
            val status = data.status
            if (status != OfflinePkgReportUtil.STATUS_OK) {
                ServerContainer.getLogger().i(TAG, "getDownloadBeans, invalid res, clearCache!  appId: " + appId + ", pkgId:" + pkgId + ", status:" + status)
                try {
                    // Packages the server marks invalid lose their local records but are not
                    // downloaded.
                    recordDao?.purgeByAppAndPkg(appId, pkgId)
                } catch (e: Exception) {
                    ServerContainer.getLogger().e(TAG, "getDownloadBeans, clearOfflinePkg failed, e:" + e.message)
                }
                continue
            }
            // Yields null when the DAO is missing, which makes isLocalVersionValid fail and forces
            // a download.
            val offlinePkgResRecord: OfflinePkgResRecord? = recordDao?.queryFirstByAppAndPkg(appId, pkgId)
            // 1. 本地版本与远端版本一致，跳过
            if (isLocalVersionValid(pkgId, data.version, offlinePkgResRecord)) {
                ServerContainer.getLogger().i(TAG, "getDownloadBeans, local version is same as remote version，do not download!  appId: " + appId + ", pkgId:" + pkgId)
                continue
            }
            // 2. 插入待download bean
            val downloadBean = createDownloadBean(appId, pkgId, data, offlinePkgResRecord)
            ServerContainer.getLogger().d(TAG, "getDownloadBeans, add bean! msg:" + downloadBean.msg + ", appId: " + appId + ", pkgId:" + pkgId + ", version:" + data.version)
            downloadBeans.add(downloadBean)
        }
        return downloadBeans
    }

    private fun checkEnoughSpace(dataList: List<OfflinePkgConfig.OfflinePkgData>, appId: String) {
        // The declared sizes of every listed package are summed, including ones later skipped as
        // up to date; for example, sizes 100 and 250 require 350.
        val needSpace = dataList.sumOf { it.size }
        if (needSpace == 0L) return
        // When space is short, all of the app's data is deleted before beans are built, so every
        // valid package is then downloaded in full.
        if (!OfflinePkgResUtils.hasEnoughSpace(ContextUtils.getContext(), needSpace)) {
            ServerContainer.getLogger().i(TAG, "have no enough size, need size is  " + needSpace)
            deleteAll(appId)
        }
    }

    /**
     * 是否支持patch update.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun isPatchUpdateSupported(appId: String, pkgId: Int, remoteBaseVersion: Int, localPkgVersion: Int?): Boolean {
        // true: 增量升级， false：全量升级
        ServerContainer.getLogger().d(TAG, "isSupportPatchUpdate,  not support patch now, ignore!")
        // Always false, so createDownloadBean never builds a patch URL.
        return false
    }

    fun addLocalCache(appId: String) {
        // A new IO-dispatcher scope is created per call, so this returns at once; the cache is
        // filled later and is not tied to any lifecycle. A missing DAO passes null to addCache.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val localPkgs = recordDao?.queryByAppId(appId)
                // add to cache
                OfflinePkgCacheManager.getInstance().addCache(appId, localPkgs)
            } catch (e: Exception) {
                ServerContainer.getLogger().e(TAG, "addLocalCache, queryOfflinePkgResRecordList failed, e:" + e.message)
            }
        }
    }

    /**
     * Returns true only if every package folder was deleted; also true when no records were found.
     */
    fun deleteAll(appId: String): Boolean {
        // clear memory cache
        OfflinePkgCacheManager.getInstance().removeAllByAppId(appId)
        var pkgIds: List<Int> = emptyList()
        try {
            // Ids are read before the rows are deleted, since the query would return nothing
            // afterwards. If either call throws, pkgIds may still be empty, and then no files are
            // removed.
            pkgIds = recordDao?.queryByAppId(appId)?.map { it.pkgId }?.distinct() ?: emptyList()
            recordDao?.deleteByAppId(appId)
        } catch (e: Exception) {
            ServerContainer.getLogger().e(TAG, "deleteAll, deleteByAppId failed, e:" + e.message)
        }
        // Only this app's packages are deleted: each unpacked folder, download and archive.
        var isDelete = true
        for (pkgId in pkgIds) {
            // delete is evaluated before && isDelete, so every folder is still attempted after an
            // earlier failure.
            isDelete = FileUtils.delete(OfflinePkgResUtils.getPkgBaseDir() + pkgId) && isDelete
            OfflinePkgResUtils.clearResources(appId, pkgId)
        }
        ServerContainer.getLogger().i(TAG, "deleteAll isDelete：$isDelete, appId: $appId, pkgIds: $pkgIds")
        return isDelete
    }

    interface IOfflinePkgConfigCallback {
        fun onSuccess(downloadBeans: List<DownloadBean>)
        fun onFailure(errorMsg: String?)
    }

    /**
     * Calls onSuccess or onFailure from the HTTP callback; an exception thrown synchronously by
     * request also ends in onFailure.
     */
    @MainThread
    fun fetchOfflinePkgConfig(appId: String, url: String, callback: IOfflinePkgConfigCallback) {
        try {
            request(url, null, object : IHttpCallback {
                override fun onResponse(request: IHttpRequest, response: IHttpResponse) {
                    if (response.isSuccessful) {
                        // 1. parse response
                        var coreResponse: OfflinePkgCoreResponse<OfflinePkgConfig>?
                        try {
                            // A parse exception is turned into a null response, which takes the
                            // same failure path as a null body.
                            coreResponse = parseResponse(response, object : TypeToken<OfflinePkgCoreResponse<OfflinePkgConfig>>() {}.type)
                        } catch (e: Exception) {
                            val msg = "fetchObject failed! " + e.message
                            ServerContainer.getLogger().e(TAG, "getPreloadDataConfig, fetchObject fail, msg:" + msg)
                            coreResponse = null
                        }
                        if (coreResponse == null) {
                            notifyFailure(appId, callback, "responseApiResponse == null")
                            return
                        }
                        ServerContainer.getLogger().d(TAG, "getPreloadDataConfig coreResponse= " + coreResponse.toJsonObject())
                        // 2. check response data
                        if (coreResponse.data == null) {
                            notifyFailure(appId, callback, "response.data == null")
                            return
                        }
                        val data: OfflinePkgConfig = coreResponse.data as OfflinePkgConfig
                        val dataList = data.pkgs
                        // An empty package list counts as a failure, so it also wipes all local
                        // data for the app.
                        if (dataList == null || dataList.isEmpty()) {
                            notifyFailure(appId, callback, "apps list == null")
                            return
                        }
                        // Must run before buildDownloadBeans, because its wipe changes what the
                        // record lookups return.
                        checkEnoughSpace(dataList, appId)
                        // 3. build download beans
                        val downloadBeans = buildDownloadBeans(appId, dataList)
                        callback.onSuccess(downloadBeans)
                    } else {
                        val msg = ": " + response.statusMessage()
                        notifyFailure(appId, callback, msg)
                    }
                }

                override fun onFailure(request: IHttpRequest, e: IOException) {
                    val msg = "http error:" + e.message
                    notifyFailure(appId, callback, msg)
                }
            })
        } catch (e: Exception) {
            // A null exception message becomes the string "null" here.
            notifyFailure(appId, callback, e.message.toString())
        }
    }

    /**
     * Local data is wiped before the callback runs, so the caller sees the failure only after the
     * app's cache, records and files are cleared.
     */
    private fun notifyFailure(appId: String, callback: IOfflinePkgConfigCallback, errorMsg: String?) {
        deleteAll(appId)
        callback.onFailure(errorMsg)
    }

    companion object {
        private const val TAG = "OfflinePkgRepository"

        /**
         * 本地版本与远端版本是否一致，且本地资源目录是否存在
         */
        private fun isLocalVersionValid(appId: Int, remoteVersion: Int, localPkgRecord: OfflinePkgResRecord?): Boolean {
            if (localPkgRecord == null) {
                return false
            }
            val localPkgVersion: Int = localPkgRecord.pkgVersion
            if (appId != localPkgRecord.pkgId || remoteVersion != localPkgVersion) {
                ServerContainer.getLogger().w(TAG, "isSaveSameVersion, not same! appId:" + appId + ", version:" + remoteVersion + ", local version:" + localPkgVersion)
                return false
            }
            // The directory is getPkgBaseDir(), where the installer unpacks, with the id appended
            // directly, with no separator added here.
            val isSaveSameVersion = OfflinePkgResUtils.exists(OfflinePkgResUtils.getPkgBaseDir() + appId)
            if (!isSaveSameVersion) {
                ServerContainer.getLogger().w(TAG, "same version, but file not exists")
            }
            return isSaveSameVersion
        }
    }
}
