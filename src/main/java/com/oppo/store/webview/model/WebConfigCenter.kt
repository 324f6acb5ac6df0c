/*
 * Loads and caches two remote web configurations, offline package info and pre-request interface
 * lists, plus a per-package download record. init runs once: it fires both requests on the IO
 * scheduler and reads download records from a cache-dir file. Each request starts from the local
 * copy, and its response is merged or chosen, stored in a field that the getters read, and written
 * back to its file; offline data is also passed to the registered callback. markDownloadSuccess
 * and markDownloadFailure update the download map, rewrite its whole file, and feed
 * getDownloadedVersion and getFailedCount.
 */
package com.oppo.store.webview.model

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.bean.Interface
import com.oppo.store.bean.PageInterfaces
import com.oppo.store.bean.PkgInfo
import com.oppo.store.bean.PkgInfoRequest
import com.oppo.store.bean.PkgInfoResult
import com.oppo.store.bean.PreInterfaceResult
import com.oppo.store.bean.WebDownloadResult
import com.oppo.store.webview.api.WebApiService
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.concurrent.ConcurrentHashMap

object WebConfigCenter {
    /**
     * Called with the merged package data after each successful offline fetch; it must be set
     * before init to receive the first result.
     */
    private var pkgInfoCallback: ((PkgInfoResult.Data) -> Any)? = null
    private var pkgInfoData: PkgInfoResult.Data? = null
    private var preInterfaceData: PreInterfaceResult.Data? = null

    /**
     * The paths are built when the object is first touched, so ContextGetterUtils must already
     * hold a context at that point.
     */
    private val pkgConfigPath =
        ContextGetterUtils.getContext().cacheDir.toString() + "/web_pkg_config.dat"
    private val preInterfaceConfigPath =
        ContextGetterUtils.getContext().cacheDir.toString() + "/web_pre_itf_config.dat"
    private val downloadConfigPath =
        ContextGetterUtils.getContext().cacheDir.toString() + "/web_pkg_download_config.dat"

    private const val offlinePackageTag = "offlinePackage"
    private var downloadResults =
        ConcurrentHashMap<String, WebDownloadResult>()

    /**
     * Makes init run once; a second call returns without sending requests again.
     */
    private var initialized = false

    fun init() {
        if (initialized) {
            return
        }
        initialized = true
        LogUtils.logMessage("bridgeData 接口前置 $offlinePackageTag 离线包 配置数据启动，是否主线程 :" + (Looper.myLooper() == Looper.getMainLooper()))
        getOfflineWebConfig()
        getPreInterfaceConfig()
        // Both requests are only started above and finish asynchronously, so this file read
        // happens before their results arrive.
        downloadResults = readWebDownloadConfigFromLocal()
    }

    fun setPkgInfoCallback(callback: ((PkgInfoResult.Data) -> Any)?) {
        this.pkgInfoCallback = callback
    }

    fun getPkgInfoCallback(): ((PkgInfoResult.Data) -> Any)? {
        return pkgInfoCallback
    }

    /**
     * Public so callers can refresh; the request carries only pkgId and version of each known
     * package, and the other three fields are sent as null.
     */
    fun getOfflineWebConfig() {
        // Memory is preferred over the file; with neither, an empty package list is sent.
        val localData = pkgInfoData ?: readPkgInfoConfig()
        val pkgs =
            localData?.pkgInfo?.map { info ->
                PkgInfo(info.pkgId, info.version, null, null, null)
            } ?: ArrayList()
        // get common header params
        val commonHeader = GlobalParams.addCommonParamsToHeaderForH5()
        val requestData =
            PkgInfoRequest(
                clientVersionCode = commonHeader["clientVersionCode"],
                androidVersion = commonHeader["androidVersion"],
                pkgInfo = pkgs,
            )
        val requestJson = Gson().toJson(requestData)
        val requestBody =
            RequestBody.create("application/json".toMediaTypeOrNull(), requestJson)

        LogUtils.logWithTag(offlinePackageTag, "请求body :  $requestJson")
        RetrofitManager.getInstance().create(WebApiService::class.java)
            .getOfflineWebPackage(requestBody).subscribeOn(Schedulers.io())
            .subscribe(object : HttpResultSubscriber<PkgInfoResult>() {
                override fun onSuccess(pkgInfoResult: PkgInfoResult) {
                    LogUtils.logWithTag(
                        offlinePackageTag,
                        "获取离线包 网络数据 enable:  ${pkgInfoResult.data?.enable}"
                    )
                    // Local entries go in first and network entries overwrite them by pkgId: local
                    // {a:v1, b:v1} with network {a:v2} gives {a:v2, b:v1}; entries without a pkgId
                    // are dropped.
                    val m = mutableMapOf<String, PkgInfo>()
                    localData?.pkgInfo?.forEach {
                        LogUtils.logWithTag(offlinePackageTag, "离线包本地数据配置: $it")
                        it.pkgId?.let { id -> m[id] = it }
                    }
                    pkgInfoResult.data?.pkgInfo?.forEach {
                        LogUtils.logWithTag(offlinePackageTag, "离线包网络数据配置 $it")
                        it.pkgId?.let { id -> m[id] = it }
                    }
                    m.values.toList().forEach {
                        LogUtils.logWithTag(offlinePackageTag, "离线包 融合后的数据 " +" $it")
                    }
                    val data =
                        PkgInfoResult.Data(
                            pkgInfo = m.values.toList(),
                            enable = pkgInfoResult.data?.enable ?: mapOf(),
                        )
                    // Memory is updated before the callback runs, so the callback can read
                    // getPkgInfoData; the file write comes last.
                    setPkgInfoData(data)
                    pkgInfoCallback?.invoke(data)
                    writePkgInfoConfig(data)
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    e.printStackTrace()
                    LogUtils.logWithTag(offlinePackageTag, "获取离线包 的网络配置 失败 is  $e")
                }
            })
    }

    /**
     * Starts from the saved file or, failing that, the built-in default, and sends its version.
     */
    private fun getPreInterfaceConfig() {
        val localData = readPreInterfaceConfig() ?: createDefaultPreInterfaceData()

        val version =
            localData?.version
        LogUtils.logWithTag("bridgeData", "接口前置 起始数据:$localData")
        RetrofitManager.getInstance().create(WebApiService::class.java)
            .getPreInterfaces(version).subscribeOn(Schedulers.io())
            .subscribe(object : HttpResultSubscriber<PreInterfaceResult>() {
                override fun onSuccess(preInterfaceResult: PreInterfaceResult) {
                    LogUtils.logWithTag("bridgeData", "接口前置 网络请求结果为:$preInterfaceResult")
                    // A response without pageInterfaces keeps the local data in memory and leaves
                    // the file untouched.
                    if (null == preInterfaceResult.data?.pageInterfaces) {
                        // 后端无覆盖 直接使用已存在的本地配置即可
                        setPreInterfaceData(localData)
                        LogUtils.logWithTag(
                            "bridgeData",
                            "接口前置,后端无覆盖 直接使用已存在的本地配置即可:${localData}"
                        )
                    } else {
                        // 后端有覆盖 直接使用网络配置
                        setPreInterfaceData(preInterfaceResult.data)
                        LogUtils.logWithTag("bridgeData", "接口前置，配置使用网络结果数据")
                        preInterfaceResult.data?.let {
                            writePreInterfaceConfig(it)
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    LogUtils.logWithTag("bridgeData", "获取接口前置 的网络配置 失败 is  $e")
                    // 网络请求异常 已读取本地配置 直接使用
                    setPreInterfaceData(localData)
                }
            })
    }

    /**
     * The default holds one page with one interface and version "1"; it is never written to file
     * here.
     */
    private fun createDefaultPreInterfaceData(): PreInterfaceResult.Data? {
        val pageInterfaces = mutableListOf<PageInterfaces>()
        val listItfs = mutableListOf<Interface>()
        val params = mutableMapOf<String, String>()
        params["orderType"] = "1"
        listItfs.add(Interface("orderlist", "/orders/web/orders/info/userLists", "post", params, 10))
        val item = PageInterfaces("/cn/app/order/list", listItfs)
        pageInterfaces.add(item)
        return PreInterfaceResult.Data(pageInterfaces = pageInterfaces, version = "1")
    }

    private fun readPkgInfoConfig(): PkgInfoResult.Data? {
        return GsonUtils.fromJsonString(FileUtils.readJson(pkgConfigPath), PkgInfoResult.Data::class.java)
    }

    private fun readPreInterfaceConfig(): PreInterfaceResult.Data? {
        return GsonUtils.fromJsonString(FileUtils.readJson(preInterfaceConfigPath), PreInterfaceResult.Data::class.java)
    }

    /**
     * Gives an empty map when the file has no content or only blanks; otherwise the parsed map is
     * returned as-is.
     */
    private fun readWebDownloadConfigFromLocal(): ConcurrentHashMap<String, WebDownloadResult> {
        FileUtils.readJson(downloadConfigPath)?.let {
            if (it.isNotBlank()) {
                val mapType = object :
                    TypeToken<ConcurrentHashMap<String, WebDownloadResult>>() {}.type
                return GsonUtils.fromJsonString(it, mapType)
            }
        }
        return ConcurrentHashMap()
    }

    /**
     * Each write replaces the whole file with the serialized object.
     */
    private fun writePkgInfoConfig(offlineConfigBean: PkgInfoResult.Data?) {
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(offlineConfigBean), pkgConfigPath)
    }

    private fun writePreInterfaceConfig(cofigData: PreInterfaceResult.Data?) {
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(cofigData), preInterfaceConfigPath)
    }

    fun getPkgInfoData(): PkgInfoResult.Data? {
        return pkgInfoData
    }

    fun setPkgInfoData(data: PkgInfoResult.Data?) {
        pkgInfoData = data
    }

    fun getPreInterfaceData(): PreInterfaceResult.Data? {
        return preInterfaceData
    }

    fun setPreInterfaceData(data: PreInterfaceResult.Data?) {
        preInterfaceData = data
    }

    /**
     * A version is returned only when the record's failedCount is zero or below: {version "3",
     * failedCount 2} gives null.
     */
    fun getDownloadedVersion(pkgId: String): String? {
        val result = downloadResults[pkgId]
        if (null != result && 0 >= result.failedCount) {
            return result.version
        }
        return null
    }

    /**
     * Counts apply only to the same version; a record for "2" queried with "3" returns 0.
     */
    fun getFailedCount(pkgId: String, version: String): Int {
        val result = downloadResults[pkgId]
        if (null != result && result.version == version) {
            return result.failedCount
        }
        return 0
    }

    /**
     * Info without pkgId or version is ignored; the record is reset to zero failures at the given
     * version.
     */
    fun markDownloadSuccess(info: PkgInfo) {
        val pkgId = info.pkgId ?: return
        val version = info.version ?: return

        var result = downloadResults[pkgId]
        if (null == result) {
            result = WebDownloadResult(version, 0)
        }
        result.failedCount = 0
        result.version = info.version
        downloadResults[info.pkgId ?: return] = result
        // The whole map is rewritten to file on every mark.
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(downloadResults), downloadConfigPath)
    }

    /**
     * A new record starts at 0 and is raised to 1; a record (v2, 1) failing v2 becomes (v2, 2),
     * while failing v3 restarts it as (v3, 1).
     */
    fun markDownloadFailure(info: PkgInfo) {
        val pkgId = info.pkgId ?: return
        val version = info.version ?: return

        var result = downloadResults[pkgId]
        if (null == result) {
            result = WebDownloadResult(version, 0)
        }
        if (result.version != version) {
            result.version = version
            result.failedCount = 1
        } else {
            result.failedCount = result.failedCount + 1
        }

        downloadResults[info.pkgId ?: return] = result
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(downloadResults), downloadConfigPath)
    }
}
