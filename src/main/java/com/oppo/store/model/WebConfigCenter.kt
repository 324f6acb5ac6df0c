/*
 * Keeps the configuration for offline web packages and for interfaces called ahead of page load,
 * and tracks how each package download turned out. initOfflineConfig runs once and starts two
 * requests on the io scheduler: one sends the known package versions and merges the reply into the
 * cached list, the other asks for newer interface config. Their callbacks fill pkgInfoData and
 * preInterfaceData, so readers see null until a callback has run. Download outcomes are kept per
 * pkgId in downloadResults, and each mark rewrites the whole map to a JSON file in the cache
 * directory.
 */
package com.oppo.store.model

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
import com.oppo.store.api.StoreApiService
import com.oppo.store.bean.Interface
import com.oppo.store.bean.PageInterfaces
import com.oppo.store.bean.PkgInfo
import com.oppo.store.bean.PkgInfoRequest
import com.oppo.store.bean.PkgInfoResult
import com.oppo.store.bean.PreInterfaceResult
import com.oppo.store.bean.WebDownloadResult
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object WebConfigCenter {

    private const val offlinePackageTag = "offlinePackage"

    /**
     * These paths are built when the object is first touched, so ContextGetterUtils must already
     * hold a context by then.
     */
    private val pkgConfigPath =
        ContextGetterUtils.getContext().cacheDir.toString() + "/web_pkg_config.dat"
    private val preInterfaceConfigPath =
        ContextGetterUtils.getContext().cacheDir.toString() + "/web_pre_itf_config.dat"
    private val downloadConfigPath =
        ContextGetterUtils.getContext().cacheDir.toString() + "/web_pkg_download_config.dat"

    //离线包相关数据，供外部读取
    var pkgInfoData: PkgInfoResult.Data? = null
    var preInterfaceData: PreInterfaceResult.Data? = null

    /**
     * Keyed by pkgId. It stays empty until initOfflineConfig replaces it with the map read from
     * downloadConfigPath.
     */
    private var downloadResults = ConcurrentHashMap<String, WebDownloadResult>()

    /**
     * Called with the merged package data after each successful package request, on whatever
     * thread the subscriber delivers on.
     */
    var pkgInfoCallback: ((PkgInfoResult.Data) -> Any)? = null

    /**
     * Never reset, so later calls to initOfflineConfig do nothing.
     */
    private var started = false

    fun initOfflineConfig() {
        if (started) return
        started = true
        LogUtils.info("bridgeData 接口前置 $offlinePackageTag 离线包 配置数据启动，是否主线程 :${Looper.myLooper() == Looper.getMainLooper()}")
        getOfflineWebConfig()
        getPreInterfaceConfig()
        // The stored download records are loaded only after both requests have been started.
        downloadResults = readWebDownloadConfigFromLocal()
    }

    /**
     * The bare returns inside run leave the whole function. A count is reported only for the exact
     * version on record. Example: if the record is ("2", 3), asking for "2" gives 3 and asking for
     * "3" gives 0.
     */
    fun getFailedCountForVersion(pkgId: String, version: String): Int {
        return downloadResults[pkgId]?.run {
            if(this.version == version) {
                return failedCount
            }
            return 0
        } ?: 0
    }

    /**
     * Gives the recorded version only while its failure count is zero or less. It gives null when
     * there is no record or after any failure.
     */
    fun getAvailableVersion(pkgId: String): String? {
        return downloadResults[pkgId]?.run {
            if (this.failedCount <= 0) {
                return@run version
            }
            return null
        }
    }

    /**
     * Returns without any change if version or pkgId is null. A success sets the count to 0 under
     * the new version and persists the whole map.
     */
    fun markDownloadSuccess(pkgInfo: PkgInfo) {
        val version = pkgInfo.version ?: return
        val downloadResult = downloadResults[pkgInfo.pkgId ?: return] ?: WebDownloadResult(
            version = version, 0
        )
        downloadResult.failedCount = 0
        downloadResult.version = pkgInfo.version
        downloadResults[pkgInfo.pkgId ?: return] = downloadResult
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(downloadResults), downloadConfigPath)
    }

    /**
     * A new record starts at count 0 with the same version, so it goes to the else branch and
     * becomes 1. Example: the record ("1", 2) and a failure for "2" give ("2", 1); a second
     * failure for "2" gives ("2", 2).
     */
    fun markDownloadFailure(pkgInfo: PkgInfo) {
        val version = pkgInfo.version ?: return
        val downloadResult = downloadResults[pkgInfo.pkgId ?: return] ?: WebDownloadResult(
            version = version, 0
        )
        if (downloadResult.version != version) { // 版本号变更重置记录
            downloadResult.version = version
            downloadResult.failedCount = 1
        } else {
            downloadResult.failedCount += 1
        }
        downloadResults[pkgInfo.pkgId ?: return] = downloadResult
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(downloadResults), downloadConfigPath)
    }

    private fun getPreInterfaceConfig() {
        // The starting data comes from the cache file, or the built-in default when there is none.
        // Its version is sent so the server can tell whether the local copy is current.
        val cofigData = readPreInterfaceCache() ?: WebConfigCenter.buildDefaultPreInterface()
        val cacheVersion = cofigData?.version
        LogUtils.info("bridgeData", "接口前置 起始数据:$cofigData")
        RetrofitManager.getInstance().create(StoreApiService::class.java)
            .getPreInterfaces(cacheVersion)
            .subscribeOn(Schedulers.io())
            .subscribe(object : HttpResultSubscriber<PreInterfaceResult>() {

                override fun onSuccess(preInterfaceResult: PreInterfaceResult) {
                    LogUtils.info("bridgeData", "接口前置 网络请求结果为:$preInterfaceResult")
                    // A reply with no pageInterfaces means the local config stays in use.
                    // Otherwise the network data replaces it and is written to the cache.
                    if (preInterfaceResult.data?.pageInterfaces == null) {
                        preInterfaceData = cofigData
                        LogUtils.info("bridgeData", "接口前置,后端无覆盖 直接使用已存在的本地配置即可:$cofigData")
                    } else {
                        preInterfaceData = preInterfaceResult.data
                        LogUtils.info("bridgeData", "接口前置，配置使用网络结果数据")
                        preInterfaceResult.data?.let {
                            writePreInterfaceCache(it)
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    LogUtils.info("bridgeData", "获取接口前置 的网络配置 失败 is  $e")
                    // On failure the starting data is used, so preInterfaceData is set on both
                    // paths.
                    preInterfaceData = cofigData
                }
            })


    }

    fun getOfflineWebConfig() {
        //将本地包版本作为网络包请求的下参传过去
        val pkgList = mutableListOf<PkgInfo>()
        // Prefers data already in memory from an earlier call over the cache file. Only pkgId and
        // version are sent for each package.
        val cachePkgData = pkgInfoData ?: readPkgInfoCache()
        cachePkgData?.pkgInfo?.map {
            PkgInfo(it.pkgId, it.version, null, null, null)
        }?.forEach {
            pkgList.add(it)
        }

        // The client version code and Android version are taken from the common header params.
        val commonParams = GlobalParams.addCommonParamsToHeaderForH5()

        val bean = PkgInfoRequest(
            commonParams["clientVersionCode"],
            commonParams["androidVersion"],
            pkgList
        )
        val bodyStr = Gson().toJson(bean)
        val mediaType = "application/json".toMediaTypeOrNull()
        val requestBody = bodyStr.toRequestBody(mediaType)
        LogUtils.info(offlinePackageTag, "请求body :  $bodyStr")

        //将离线包数据保存到离浅。请求失败时直接使用离线包数据
        RetrofitManager.getInstance().create(StoreApiService::class.java)
            .getOfflineWebPackage(requestBody)
            .subscribeOn(Schedulers.io())
            .subscribe(object : HttpResultSubscriber<PkgInfoResult>() {

                override fun onSuccess(pkgInfoResult: PkgInfoResult) {
                    LogUtils.info(
                        offlinePackageTag,
                        "获取离线包 网络数据 enable:  ${pkgInfoResult.data?.enable.toString()}"
                    )
                    // Merge by pkgId. Local entries go in first, then network entries overwrite
                    // them, and entries without a pkgId are dropped. mutableMapOf keeps
                    // first-insertion order. Example: local A v1 and B v1 plus network A v2 give
                    // [A v2, B v1].
                    val map = mutableMapOf<String, PkgInfo>()

                    //本地配置存入map
                    cachePkgData?.pkgInfo?.forEach { pkgInfo ->
                        LogUtils.info(offlinePackageTag, "离线包本地数据配置: $pkgInfo")
                        pkgInfo.pkgId?.let { map[it] = pkgInfo}
                    }

                    //网络配置结果覆盖到map
                    pkgInfoResult.data?.pkgInfo?.forEach { pkgInfo ->
                        LogUtils.info(offlinePackageTag, "离线包网络数据配置 $pkgInfo")
                        pkgInfo.pkgId?.let { map[it] = pkgInfo}
                    }

                    val mergedList = map.values.toList()
                    mergedList.forEach {
                        LogUtils.info(
                            offlinePackageTag,
                            "离线包 融合后的数据  $it"
                        )
                    }
                    // enable is taken only from the network reply, or an empty map when the reply
                    // has none.
                    var data = PkgInfoResult.Data(
                        pkgInfo = mergedList,
                        enable = pkgInfoResult.data?.enable ?: emptyMap()
                    )

                    // Memory is updated before the callback runs, and the cache is written after
                    // it.
                    this@WebConfigCenter.pkgInfoData = data
                    pkgInfoCallback?.let {
                        it(data)
                    }
                    writePkgInfoCache(data)
                }

                // Failure leaves pkgInfoData as it was, which may still be null.
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    e.printStackTrace()
                    LogUtils.info(offlinePackageTag, "获取离线包 的网络配置 失败 is  $e")
                }
            })
    }

    /**
     * Callers treat a null result as having no cached config.
     */
    private fun readPkgInfoCache(): PkgInfoResult.Data? {
        return GsonUtils.fromJsonString(
            FileUtils.readJson(pkgConfigPath),
            PkgInfoResult.Data::class.java
        )
    }

    private fun readPreInterfaceCache(): PreInterfaceResult.Data? {
        return GsonUtils.fromJsonString(
            FileUtils.readJson(preInterfaceConfigPath),
            PreInterfaceResult.Data::class.java
        )
    }

    private fun readWebDownloadConfigFromLocal(): ConcurrentHashMap<String, WebDownloadResult> {
        val str = FileUtils.readJson(downloadConfigPath)
        // A missing or blank file gives an empty map.
        if (str.isNullOrBlank()) {
            return ConcurrentHashMap<String, WebDownloadResult>()
        }
        // The TypeToken keeps the generic key and value types so Gson can rebuild a
        // ConcurrentHashMap.
        return GsonUtils.fromJsonString(str, object : TypeToken<ConcurrentHashMap<String, WebDownloadResult>>(){}.type)
    }

    private fun writePkgInfoCache(offlineConfigBean: PkgInfoResult.Data) {
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(offlineConfigBean), pkgConfigPath)
    }

    private fun writePreInterfaceCache(cofigData: PreInterfaceResult.Data) {
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(cofigData), preInterfaceConfigPath)
    }

    /**
     * The fallback used when no pre-interface cache exists: one order list page with one POST
     * interface, marked as version "1".
     */
    private fun buildDefaultPreInterface(): PreInterfaceResult.Data {
        return PreInterfaceResult.Data(
            pageInterfaces = mutableListOf<PageInterfaces>().apply {
                add(PageInterfaces(
                    page = "/cn/app/order/list",
                    interfaces = mutableListOf<Interface>().apply {
                        add(Interface("orderlist", "/orders/web/orders/info/userLists", "post", mutableMapOf<String, String>().apply {
                            put("orderType", "1")
                        }, 10))
                    }
                ))
            },
            version = "1"
        )
    }
}
