/*
 * Decides which React Native bundles to download by comparing a remote config list with the bundle
 * versions already installed in the app assets and in the local bundle folder. fetchBundleConfig
 * is the entry point: it checks RNDownloadManager.installStep, throttles repeat calls, then either
 * reads local bundle info on an IO thread first or goes straight to the remote request. The
 * response is parsed and validated in parseBundleConfig, installed versions are merged from
 * sdVersionMap and assetVersionMap, and only bundles whose configured version is higher than the
 * installed one go to RNDownloadManager.startDownloadByConfig. installStep is shared state: it is
 * set to startGetNet when a run starts and reset to available on the exits that download nothing.
 */
package com.heytap.store.business.rn.config.download

import android.annotation.SuppressLint
import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.rn.api.RnApiService
import com.heytap.store.business.rn.bean.BundleBean
import com.heytap.store.business.rn.bean.ReportBundleData
import com.heytap.store.business.rn.config.ConfigUtil
import com.heytap.store.business.rn.config.download.RNDownloadManager.RNInstallStep
import com.heytap.store.business.rn.utils.RnCacheHelper
import com.heytap.store.business.rn.utils.RnDataReportUtil
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * 1、请求远程 bundle包信息
 * 2、读取 sd卡 bundle包信息 ，生成 map
 * 3、读取 asset文件中 bundle包信息 ，生成 map
 * 4、sd卡 中存在 bundle包同时在 json中存在，则 bundle包版本号 对比
 * 5、json中存在 bundle包 ,sd卡中没有，则执行下载，
 * 6、sd卡中 和asset文件中 均存在时，版本号高者优先，相同时sd卡中优先
 *
 * */
object RNDownloadConfigCenter {

    // 存储SD卡中的bundle文件列表与解析后的bundleBean {name:BunldeBean}
    val sdVersionMap = ConcurrentHashMap<String, BundleBean>()

    // 存储Assets中的bundle文件列表与解析后的bundleBean {name:BunldeBean}
    val assetVersionMap = ConcurrentHashMap<String, BundleBean>()

    /**
     * Log tag used only by the request-throttling messages; the bundle flow logs under
     * BUNDLE_DOWNLOAD_TAG.
     */
    private const val DOWNLOAD_TAG = "RnDownloadTAG"

    /** 标识本地是否已加载完成（asset + sd） */
    var localLoaded = false

    /**
     * 记录上次成功发起请求的时间
     */
    private var lastRequestTime = 0L

    // 本次是否有更新
    var hasNewBundles: Boolean = false
    /**
     * 读取 Assets 中的所有 bundle 信息（通过 getBundleScriptName 获取原始包名）
     */
    private fun loadAssetBundles() {
        // Only these fixed names are looked up in assets; each goes through
        // RnUtils.getBundleScriptName, and ".json" is appended to find its info file.
        val bundleNames = arrayOf("activity", "common", "member", "message", "order", "payment", "product", "service", "widget")
        for (bundleName in bundleNames) {
            // The try is per bundle, so one unreadable asset is reported and skipped while the
            // remaining names are still read.
            try {
                val scriptName = RnUtils.getBundleScriptName(bundleName)+".json"
                val bundleBean = RnUtils.readAssetBundleInfo(scriptName)
                LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "asset scriptName is $scriptName , $bundleBean")
                // An entry is stored only when both versionCode and name are non-null, and it is
                // keyed by the bean's own name, not by the loop name.
                bundleBean?.versionCode?.let { bundleBean.name?.let { it1 -> assetVersionMap[it1] = bundleBean } }
            } catch (e: Exception) {
                reportException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Scans RnCacheHelper.rnFolder and fills sdVersionMap with the info of each installed bundle
     * directory; nothing happens if the folder is missing or is not a directory.
     */
    private fun loadSdBundles() {
        val sdFolder = RnCacheHelper.rnFolder
        if (sdFolder.exists() && sdFolder.isDirectory) {
            sdFolder.listFiles()?.forEach {
                try {
                    // Names containing a dot are treated as archives or not-yet-installed files;
                    // only dot-free directory names are read as installed bundles.
                    if (it.name.contains(".")) {
                        LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "${it.name} 疑似压缩包和未安装文件，忽略其中内容")
                    } else {
                        val bundleName = RnUtils.getBundleScriptName(it.name)
                        if (it.isDirectory) {
                            val bundlePath = RnCacheHelper.getScriptPath(bundleName)

                            // The bundle info is read from a json file next to the script path,
                            // the same "<script>.json" convention used for assets.
                            val bundleBean = RnUtils.readLocalBundleInfo(bundlePath + ".json")
                            LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "sd  sdScriptName is ${it.name}, $bundlePath, $bundleBean")
                            bundleBean?.versionCode?.let { bundleBean.name?.let { it1 -> sdVersionMap[it1] = bundleBean } }
                        }

                    }
                } catch (e: Exception) {
                    reportException(e)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * bundle 包完整性校验
     * */
    private fun isValidBundle(bundleBean: BundleBean?) = bundleBean?.name?.isNotEmpty() == true && bundleBean.versionCode != null
            && bundleBean.url?.isNotEmpty() == true && bundleBean.name!!.contains(".android.jsbundle") && bundleBean.platform == "android"

    /**
     * 配置中心使用key 为 bundle包名，值为 bundle包信息， 去重复多余参数
     */
    private fun parseBundleConfig(jsonArray: JsonArray?): List<BundleBean> {
        // An empty or missing config still reports an empty list to RnDataReportUtil before
        // returning nothing to install.
        return if (jsonArray == null || jsonArray.isEmpty()) {
            RnDataReportUtil.reportDynamicConfig(mutableListOf())
            emptyList()
        } else {
            val tempMap = LinkedHashMap<String, BundleBean>()
            val reportList = mutableListOf<ReportBundleData>()
            try {
                for (i in 0 until jsonArray.size()) {
                    // Elements that are not JSON objects are skipped instead of failing the whole
                    // parse.
                    val jsonObj = jsonArray[i] as? JsonObject ?: continue
                    // toString on a JsonElement yields its JSON text, so string values arrive
                    // quoted and escaped; this is why RnUtils.unquote runs before the list is
                    // parsed.
                    val keyStr = jsonObj["keyStr"].toString()
                    val value = jsonObj["value"].toString()
                    LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "配置化中心获取 bundle 包 data 数据包 keyStr: $keyStr , value 值： $value")
                    val unquoteKey = RnUtils.unquote(keyStr)
                    val unquoteValue = RnUtils.unquote(value)
                    LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "去掉斜杆转义后的数值 $unquoteKey, $unquoteValue")
                    val bundleList = mutableListOf<BundleBean>()
                    val bundleBeans = GsonUtils.jsonToList(unquoteValue, BundleBean::class.java)
                    // One entry with an empty or unparsable list discards the entire config and
                    // skips the data report.
                    if (bundleBeans.isNullOrEmpty()) {
                        LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "Bundle参数转换失败 数据为空.")
                        return emptyList()
                    }
                    for (item in bundleBeans) {
                        LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "Bundle参数转换 item: $item")
                        // 校验参数 name&versionCode&url&platform
                        if (!isValidBundle(item)) {
                            LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "Bundle参数转换失败  校验参数完整性 fail: $item")
                            // Likewise, a single bundle failing isValidBundle rejects every bundle
                            // from every key, so nothing is downloaded for this request.
                            return emptyList()
                        }
                        // 去重复多余参数
                        bundleList.add(BundleBean(name = item.name, versionCode = item.versionCode))
                        val bundleName = item.name
                        if (!bundleName.isNullOrEmpty()) {
                            val existing = tempMap[bundleName]
                            // When several keys list the same bundle name, the higher version wins
                            // and ties keep the first seen; for example v3 then v5 keeps v5, while
                            // v5 then v3 keeps v5.
                            if (existing == null || (existing.versionCode != null && item.versionCode ?: 0 > existing.versionCode!!)) {
                                tempMap[bundleName] = item
                            }
                        }
                    }
                    reportList.add(ReportBundleData(unquoteKey,bundleList))
                }
            } catch (e: Exception) {
                // Any exception while parsing drops all collected bundles and returns an empty
                // list.
                LogUtils.e(BUNDLE_DOWNLOAD_TAG, "配置化中心获取 tempMap: ${tempMap.values.size}, Bundle参数转换异常：$e")
                e.printStackTrace()
                return emptyList()
            }
            RnDataReportUtil.reportDynamicConfig(reportList)
            // The result keeps the order in which each bundle name first appeared.
            tempMap.values.toList()
        }
    }

    /**
     * 多频次心跳请求，进行拦截控制
     */
    private fun isRequestTooFrequent(): Boolean {
        val nowTime = System.currentTimeMillis()
        var intervalTime = ConfigUtil.getRnConfigApiIntervalTime()
        // A non-positive interval from ConfigUtil falls back to the stored value, defaulting to
        // 30000 ms.
        if (intervalTime<=0){
                intervalTime = SpUtil.getInt("RN_CONFIG_API_INTERVAL_TIME", 30 * 1000)
            LogUtils.debug(DOWNLOAD_TAG, "RNDownloadConfigCenter doRnCheckInterval 从sp获取intervalTime $intervalTime...")
        }else{
            LogUtils.debug(DOWNLOAD_TAG, "RNDownloadConfigCenter doRnCheckInterval 从map内获取intervalTime $intervalTime...")
        }
        val disApartTime = nowTime - lastRequestTime
        LogUtils.debug(DOWNLOAD_TAG, "RNDownloadConfigCenter doRnCheckInterval intervalTime: $intervalTime, nowTime: $nowTime, lastReqTime: $lastRequestTime, ${(disApartTime.toDouble()/1000)}...")
        // Example: with a 30000 ms interval and the last allowed request 10000 ms ago, 10000 <
        // 30000, so the call is rejected; since lastRequestTime starts at 0, the first call always
        // passes.
        if (disApartTime < intervalTime) {
            LogUtils.debug(DOWNLOAD_TAG, "RNDownloadConfigCenter doRnCheckInterval 请求太快了 ${(disApartTime.toDouble()/1000)}...")
            return true
        }
        LogUtils.debug(DOWNLOAD_TAG, "RNDownloadConfigCenter doRnCheckInterval 请求中 ${(disApartTime.toDouble()/1000)}...")
        // Only allowed requests move the timestamp, so rejected calls do not extend the waiting
        // window.
        lastRequestTime = nowTime
        return false
    }

    /**
     * 在已经安装的bundle包中，去重相同包，保留较大版本号
     */
    private fun mergeInstalledBundles(): Map<String, BundleBean> {
        // SD entries go in first and an asset entry replaces one only when its version is strictly
        // higher, with a missing version counted as 0; sd 5 vs asset 5 keeps sd, asset 6 replaces
        // it.
        val finalMap = LinkedHashMap<String, BundleBean>()
        // 先放入 sdMap
        finalMap.putAll(sdVersionMap)

        // 遍历 assetMap，按规则处理
        for (assetBean in assetVersionMap.values.toList()) {
            val name = assetBean.name ?: continue
            val sdBean = finalMap[name]
            if (sdBean == null) {
                LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "已安装校验 $name，asset: ${assetBean.versionCode}，无sd卡bundle包，使用asset 请求")
                finalMap[name] = assetBean
            } else if ((assetBean.versionCode ?: 0) > (sdBean.versionCode ?: 0)) {
                LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "已安装校验 $name，asset: ${assetBean.versionCode ?: 0}，sd: ${sdBean.versionCode ?: 0}, asset 的版本号比sd高，使用asset 请求")
                finalMap[name] = assetBean
            } else {
                LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "已安装校验 $name，asset: ${assetBean.versionCode ?: 0}，sd: ${sdBean.versionCode ?: 0}，sd 的版本号比Asset高，使用sd 请求")
            }
        }
        return finalMap
    }

    /**
     * Entry point that starts a config check; the optional callback is invoked on each early exit
     * and on the success and failure paths of the remote request.
     */
    fun fetchBundleConfig(completeCallback: (() -> Unit)? = null) {

        val downloadManager = RNDownloadManager
        // In the retryUnzip state with retry enabled, this call runs the retry (only if retryList
        // has entries) and returns without fetching config; with retry disabled the state is reset
        // to available and the fetch continues.
        if(downloadManager.installStep == RNInstallStep.retryUnzip ){
            if (ConfigUtil.getRnBundleRetryInstallEnable()){
                try {
                    val retryInstallHelper = RetryInstallHelper
                    if(!retryInstallHelper.retryList.isNullOrEmpty()){
                        LogUtils.log("$BUNDLE_DOWNLOAD_TAG  原计划进行包请求，但是当前状态是 ${downloadManager.installStep} , 安装失败, 重新安装流程" )
                        retryInstallHelper.startRetry()
                    }
                }catch (e:Exception){
                    reportException(e)
                    e.printStackTrace()
                    RNDownloadManager.installStep = RNInstallStep.available
                }
                completeCallback?.invoke()
                return
            }else{
                LogUtils.log("$BUNDLE_DOWNLOAD_TAG  原计划进行包请求，但是当前状态是 ${downloadManager.installStep} , 重试安装不可用")
                downloadManager.installStep =  RNInstallStep.available
            }

        }
        // Any other non-available state means a run or install is already in progress, so this
        // call does nothing more.
        if(downloadManager.installStep != RNInstallStep.available){
            LogUtils.log("$BUNDLE_DOWNLOAD_TAG  原计划进行包请求，但是当前状态是 ${downloadManager.installStep} , 不进行处理" )
            completeCallback?.invoke()
            return
        }
        //多频次心跳请求，进行拦截控制
        if (isRequestTooFrequent()){
            // A throttled call returns while installStep is still available.
            completeCallback?.invoke()
            return
        }
        // Marking the state busy makes later calls stop at the available check until this run
        // resets it.
        downloadManager.installStep = RNInstallStep.startGetNet


        try {
            // Local data is reread when it has never been loaded or when no SD bundles were found,
            // so a device with no downloaded bundles rereads assets on every fetch.
            if (!localLoaded || sdVersionMap.isEmpty()) {
                // 加载本地数据
                scheduleLocalRead(completeCallback)
            } else {
                // 直接请求服务端
                requestRemoteBundles(completeCallback)
            }
        } catch (e: Exception) {
            // Resetting to available keeps a failed start from blocking all later fetches.
            reportException(e)
            RNDownloadManager.installStep = RNInstallStep.available
            e.printStackTrace()
            completeCallback?.invoke()
        }
    }



    /**
     * The subscription returned by subscribe is not kept, which is what the lint suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    private fun requestRemoteBundles( completeCallback: (() -> Unit)? = null) {
        // 请求参数
        RetrofitManager.createService(RnApiService::class.java)
            .getConfigValues("android_app", "rn_bundle_config")
            .subscribeOn(Schedulers.io())
            .map {
                // Parsing runs inside map on the IO scheduler, so onSuccess receives the already
                // filtered and de-duplicated list.
                val jsonArray = it.data?.getAsJsonArray("configValueByKeyDTOList")
                val androidBundleList = parseBundleConfig(jsonArray)
                LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "Bundle参数转换 real size: ${androidBundleList.size}")
                for (item in androidBundleList) {
                    LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "Bundle参数转换 real item: ${item.name}, ${item.versionCode}")
                }
                androidBundleList
            }
            .subscribe(object : HttpResultSubscriber<List<BundleBean>?>() {
                override fun onSuccess(t: List<BundleBean>?) {
                    LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "配置化 成功 获取到 bundle包数据")
                    // An empty list also covers a rejected or invalid config, since
                    // parseBundleConfig returns empty for those.
                    if (t.isNullOrEmpty()) {
                        RNDownloadManager.installStep = RNInstallStep.available
                        completeCallback?.invoke()
                    } else {
                        // Installed versions are merged at response time, after the local maps
                        // have been filled.
                        val installMap = mergeInstalledBundles()
                        installNewBundles(t, installMap, completeCallback)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // A failed request is reported as an empty config, and the state is freed so a
                    // later call can retry.
                    RnDataReportUtil.reportDynamicConfig(mutableListOf())
                    RNDownloadManager.installStep = RNInstallStep.available
                    completeCallback?.invoke()
                }
            })
    }


    /**
     * Keeps only config bundles that are not installed or are newer than the installed version,
     * then starts their download.
     */
    private fun installNewBundles(androidBundleList: List<BundleBean>,installMap:Map<String, BundleBean>? = null,completeCallback: (() -> Unit)? = null) {
        if (androidBundleList.isEmpty()) {
            RNDownloadManager.installStep = RNInstallStep.available
            completeCallback?.invoke()
            return
        }
        // 过滤掉已安装且版本号不低于配置版本的 bundle包
        val filterRnList = LinkedHashMap<String, BundleBean>()
        androidBundleList.forEach { netBundle ->
            val netKey = netBundle.name
            if (netKey != null) {
                val installBundleVersion = installMap?.get(netKey)?.versionCode
                val netVersionCode = netBundle.versionCode
                LogUtils.debug(BUNDLE_DOWNLOAD_TAG,"准备判断安装包 name is $netKey  installed bundle version is $installBundleVersion  net version code is $netVersionCode ")
                // Example: installed 4 vs config 4 is skipped, config 5 is kept, and a bundle
                // absent from installMap is always kept; a null config version counts as 0.
                if (installBundleVersion != null && installBundleVersion >= (netBundle.versionCode ?: 0)) {
                    LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "过滤掉已经安装的 bundle包，name is $netKey version为：${netBundle.versionCode}")
                } else {
                    // A repeated name in the list overwrites the earlier entry.
                    filterRnList[netKey] = netBundle
                }
            }
        }
        LogUtils.debug(BUNDLE_DOWNLOAD_TAG, "过滤出来的 非重复rn  包  ${filterRnList.values.toList()}")

        // The state goes back to available only when nothing needs downloading; otherwise
        // installStep is left as set and the download manager takes over.
        if (filterRnList.isNullOrEmpty()){
            //状态机返回空闲状态
            RNDownloadManager.installStep = RNInstallStep.available
            hasNewBundles = false
        }else{
            hasNewBundles = true
            RNDownloadManager.startDownloadByConfig(filterRnList.values.toList())
        }
        // The callback runs once startDownloadByConfig returns, with hasNewBundles already set for
        // this run.
        completeCallback?.invoke()
    }


    /**
     * Fills both local version maps off the main thread and then continues to the remote request.
     */
    private fun scheduleLocalRead(completeCallback: (() -> Unit)? = null){
        // 创建一个被观察者
        val io = Observable.just("")
            .observeOn(Schedulers.io())
        // observeOn(Schedulers.io()) makes this body run on an IO thread, which the main-looper
        // check in the log line confirms.
        io.subscribe {
            LogUtils.debug(BUNDLE_DOWNLOAD_TAG, " 读取本地版本号，是否在主线程中进行 ：  ${Looper.myLooper() == Looper.getMainLooper()}")
            loadAssetBundles()
            loadSdBundles()

            // The flag is set before the remote request, so later fetches skip the local reload
            // unless sdVersionMap is still empty.
            localLoaded = true
            requestRemoteBundles(completeCallback)
        }
    }


    /**
     * Log tag shared by the asset, SD, parsing and install steps of the bundle flow.
     */
    private const val BUNDLE_DOWNLOAD_TAG = "rnBundleDownload"
}
