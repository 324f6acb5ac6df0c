/*
 * Maps URLs to React Native pages by looking up route entries (path, bundle name, page) in debug
 * lists, server config, a disk cache or hardcoded fallbacks. fetchRouterConfig first loads the
 * cached routes once, then asks the server, with only one request in flight and, after a first
 * success, no more often than a set interval. Every result goes through dispatchRouterData, which
 * stores it in routerData, may start the React Native host and fires every registered callback.
 * handlePageJump and processToRnByUrl resolve a URL with findRouterInfo, lock the business, common
 * and widget bundles through RNBundlePackLock, and build the Bundle that opens the RN screen,
 * releasing the locks whenever the build fails.
 */
package com.heytap.store.business.rn.config.router

import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.gson.JsonObject
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.OSDeviceUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.rn.api.RnApiService
import com.heytap.store.business.rn.bean.RNBundleInfoResult
import com.heytap.store.business.rn.bean.RNBundleRouterInfo
import com.heytap.store.business.rn.bean.RNRouterInfoResult
import com.heytap.store.business.rn.bean.RnBundle
import com.heytap.store.business.rn.config.ConfigUtil
import com.heytap.store.business.rn.config.download.RNBundlePackLock
import com.heytap.store.business.rn.utils.ReactNativeHostManager
import com.heytap.store.business.rn.utils.RnDataReportUtil
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * RNRouterConfigCenter
 */
object RNRouterConfigCenter {
    /**
     * TAG
     */
    private const val TAG = "RnRouterTAG"

    /**
     * Built from the app context when this object is first touched, so the app context must
     * already be set by then.
     */
    private val cacheFilePath = ContextGetterUtils.getAppContext().cacheDir.toString() +
            "/rn_router_config.dat"

    /**
     * 路由数据
     */
    var routerData: RNRouterInfoResult.Data? = null

    /**
     * 路由变化回调, one per page (a later registration for the same page replaces the earlier one)
     */
    val routerUpdateCallbacks = ConcurrentHashMap<String, () -> Unit>()

    /**
     * 记录是否加载过缓存数据
     */
    private var cacheLoaded: Boolean = false

    /**
     * 记录是否加载过本地缓存数据
     */
    private var localConfigLoaded: Boolean = false

    /**
     * 0 刚开始并未加载
     * 1 正在加载
     * 2 加载完成
     * 3 本地缓存有数据
     * 4 本地缓存无数据，使用硬编码本地路由
     */
    private var loadState: Int = 0

    /**
     * 记录页面是否使用rn
     */
    val pageShowRn = mutableMapOf<String, Boolean>()

    /**
     * 是否请求成功过，成功后才做请求间隔检测
     */
    var reqSuccess: Boolean = false

    /**
     * Writes the data to cacheFilePath as a JSON string; readRouterConfigFromFile below reads the
     * same file back into the same type.
     */
    private fun saveRouterConfigToFile(offlineConfigBean: RNBundleInfoResult.Data) {
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(offlineConfigBean), cacheFilePath)
    }

    /**
     * Parses whatever FileUtils.readJson returns for cacheFilePath with Gson into
     * RNBundleInfoResult.Data.
     */
    private fun readRouterConfigFromFile(): RNBundleInfoResult.Data? {
        return GsonUtils.fromJsonString(FileUtils.readJson(cacheFilePath), RNBundleInfoResult.Data::class.java)
    }

    /**
     * Returns true when less than the configured interval has passed since lastRequestTime. For
     * example, with the 30000 ms default, lastRequestTime 100000 and now 120000, the gap is 20000
     * < 30000, so the request is skipped.
     */
    private fun isRequestTooFrequent():Boolean {
        val currTimeMillis = System.currentTimeMillis()
        // 获取 rn config map 中的时间间隔
        var intervalTime = ConfigUtil.getRnConfigApiIntervalTime()
        // 如果获取失败，则从 sp 中获取
        if (intervalTime <= 0) {
            // A value of zero or less from the config map counts as missing; the stored preference
            // is used instead, and 30 seconds applies when that is absent too.
            intervalTime = SpUtil.getInt("RN_CONFIG_API_INTERVAL_TIME", 30 * 1000)
            LogUtils.e(TAG, "RNRouterConfigCenter doRnCheckInterval 从sp获取intervalTime $intervalTime...")
        } else {
            LogUtils.e(TAG, "RNRouterConfigCenter doRnCheckInterval 从map内获取intervalTime $intervalTime...")
        }

        // lastRequestTime starts at 0, so before the first request the gap is the whole clock
        // value; fetchRouterConfig only calls this after reqSuccess is true, so the first request
        // is never throttled.
        val diffTime = currTimeMillis - lastRequestTime
        LogUtils.e(
            TAG,
            "RNRouterConfigCenter doRnCheckInterval intervalTime: $intervalTime, nowTime: $currTimeMillis, lastReqTime: $lastRequestTime, ${diffTime/1000.0}..."
        )
        // 检测时间是否小于间隔时间
        if (diffTime < intervalTime) {
            LogUtils.e(TAG, "RNRouterConfigCenter doRnCheckInterval 请求太快了 ${diffTime/1000.0}...")
            // True means the caller drops this request.
            return true
        }
        LogUtils.e(TAG, "RNRouterConfigCenter doRnCheckInterval 请求中 ${diffTime/1000.0}...")
        return false
    }

    /**
     * 上次请求的服务端的路由配置数据时间
     */
    private var lastRequestTime :Long = 0

    /**
     * 请求中
     */
    var requesting: Boolean = false

    /**
     * 设置页面是否在使用rn
     */
    fun setPageShowRn(page: String, isShowRn:Boolean) {
        // A later call for the same page overwrites the earlier flag; handlePageJump reads the
        // "productDetail" entry only for reporting.
        pageShowRn[page] = isShowRn
    }

    /**
     * 检测一个url 是否以rn配置中心中的任一协议开头
     */
    fun matchesRnScheme(url: String): Boolean {
        val value = ConfigUtil.getSchemeList()
        val list = value.split(",")
        val size = list.size
        LogUtils.print(TAG, "checkScheme list: $list, size: $size")
        for (item in list) {
            val scheme = item.trim()
            LogUtils.print(TAG, "checkScheme value: [$item], scheme: [$scheme]")
            if (scheme.isEmpty()) {
                continue
            }
            // Prefix match only: a scheme appearing later in the URL does not count.
            if (url.startsWith(scheme)) {
                return true
            }
        }
        return false
    }

    /**
     * abtest 是否命中
     */
    private fun checkAbTestRouter(url: String): Boolean {
        // 测试环境有ab测试开关
        if (UrlConfig.DEBUG) {
            // Only in debug builds: a non-empty stored switch makes the test hit only when it
            // equals "B"; any other non-empty value sends the jump to the normal path. Outside
            // debug, or with the switch empty, the test always hits.
            val abSw = SpUtil.getString("rn_debug_ab_router_sw", "")
            if (abSw.isNotEmpty()) {
                return "B" == abSw
            }
        }
        // 默认命中
        return true
    }

    /**
     * 获取一些本地的路由数据
     */
    fun getLocalRouterInfo(url: String?):RNBundleRouterInfo? {
        // Fallback routes tried after debug and server routes; matching is by substring, so query
        // strings after the path do not stop a match.
        if (url == null) {
            return null
        }
        if (url.contains("/local_rn/member/blackCardPay")) {
            return RNBundleRouterInfo(
                "/local_rn/member/blackCardPay",
                "member",
                "BlackcardPayView"
            )
        }else if (url.contains("/local_rn/member/blackCardRights")) {
            return RNBundleRouterInfo(
                "/local_rn/member/blackCardRights",
                "member",
                "BlackcardRightsView"
            )
        }else if (url.contains("/app/store/rn/index")) {
            // The generic entry takes bundleName and page from the query, e.g.
            // "/app/store/rn/index?bundleName=member&page=X" yields bundle "member", page "X" with
            // an empty path; if either parameter is missing or empty the method returns null.
            val urlObj = UrlParse().getUrlParams(url)
            val bundleName = urlObj["bundleName"]
            val page = urlObj["page"]
            if (bundleName?.isNotEmpty() == true && page?.isNotEmpty() == true) {
                return RNBundleRouterInfo("",bundleName,page)
            }
        }
        return null
    }

    /**
     * 加载一些硬编码本地路由
     */
    fun loadLocalRouters() {
        // Used when the disk cache gives an empty list; these two routes replace routerData
        // completely.
        val localRouterList = listOf(
            RNBundleRouterInfo(
                "/product/index",
                "product",
                "ProductDetailView",
                false
            ),
            RNBundleRouterInfo(
                "/rn/service/index",
                "service",
                "ServicePageView",
                false
            )
        )
        routerData = RNRouterInfoResult.Data(localRouterList)
        // 4 marks that the hardcoded fallback is in use, as listed on loadState.
        loadState = 4
        val saveRnRouterConfig = SpUtil.getBoolean(
            "sp_save_rn_router_config",
            false
        )
        // The fallback is reported only when the stored flag is true; routerData and loadState are
        // set either way.
        if (!saveRnRouterConfig) {
            return
        }
        RnDataReportUtil.reportProductPage("/product/index","本地路由","为空")
    }

    /**
     * 获取调试路由数据
     */
    fun getDebugRouterInfo(url:String?):RNBundleRouterInfo? {
        if (url == null) {
            return null
        }
        // Debug routes apply only in debug builds with both stored switches true; the first
        // defaults to true and the second to false, so by default this returns null.
        if (UrlConfig.DEBUG) {
            val sw = SpUtil.getBoolean("rn_debug_router_sw", true)
            val resetSw = SpUtil.getBoolean("rn_debug_def_router_sw", false)
            if (sw && resetSw) {
                val localRouterInfoList = listOf(
                    RNBundleRouterInfo(
                        "/cn/app/superdeal",
                        "marketing",
                        "Seckill"
                    ),
                    RNBundleRouterInfo(
                        "/cn/app/order/list",
                        "order",
                        "OrderListView"
                    ),
                    RNBundleRouterInfo(
                        "/rn/payment/success",
                        "payment",
                        "PaymentSuccessView"
                    ),
                    RNBundleRouterInfo(
                        "/rn/product/search",
                        "product",
                        "Search"
                    ),
                    RNBundleRouterInfo(
                        "/cn/app/coupon/index",
                        "coupon",
                        "CouponList"
                    ),
                    RNBundleRouterInfo(
                        "/cn/app/cart/index",
                        "cart",
                        "CartView"
                    ),
                    RNBundleRouterInfo(
                        "/order/detail",
                        "order",
                        "OrderDetailView"
                    ),
                    RNBundleRouterInfo(
                        "/product/index",
                        "product",
                        "ProductDetailView"
                    ),
                    RNBundleRouterInfo(
                        "/act/transit",
                        "middleware",
                        "TransferPageView"
                    ),
                    RNBundleRouterInfo(
                        "/app/store/message_page",
                        "message",
                        "MessageCenterView"
                    ),
                    RNBundleRouterInfo(
                        "/app/store/search",
                        "product",
                        "SearchPageView"
                    ),
                    RNBundleRouterInfo(
                        "/rn/service/index",
                        "service",
                        "ServicePageView"
                    ),
                    RNBundleRouterInfo(
                        "/rn/product/attribute",
                        "widget",
                        "ProductDetailSelector"
                    ),
                )
                // The entries pass through RNRouterInfoResult.Data and its enable list, the same
                // list findRouterInfo reads, before matching.
                val localRouterList = RNRouterInfoResult.Data(localRouterInfoList).enable
                for (item in localRouterList) {
                    if (item.path == null) {
                        continue
                    }
                    // First entry whose path occurs anywhere in the URL wins, so list order
                    // decides between overlapping paths.
                    if (url.contains(item.path)) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * Makes initRouterConfig run its body at most once per process; later refreshes must call
     * fetchRouterConfig directly.
     */
    private var initStarted = false
    fun initRouterConfig() {
        if (initStarted) {
            return
        }
        initStarted = true
        // Logs whether the call came from the main thread.
        LogUtils.print(TAG, "RN 的bundle包，是否主线程 :${ Looper.myLooper() == Looper.getMainLooper()}")
        fetchRouterConfig()
    }

    /**
     * 查找路由数据
     */
    fun findRouterInfo(url:String?): RNBundleRouterInfo? {
        if (url == null) {
            return null
        }
        // 如果存在调试路由配置数据
        val debugRouterInfo = getDebugRouterInfo(url)
        if (debugRouterInfo != null) {
            return debugRouterInfo
        }
        val enableList = routerData?.enable
        if (enableList != null) {
            for (item in enableList) {
                // Entries with no path can never match and are skipped.
                if (item.path == null) {
                    continue
                }
                if (url.contains(item.path)) {
                    return item
                }
            }
        }
        // 获取一些本地的路由数据
        val localRouterInfo = getLocalRouterInfo(url)
        if (localRouterInfo != null) {
            return localRouterInfo
        }
        return null
    }

    /**
     * 加载缓存的路由配置数据
     */
    fun loadCachedRouterConfig() {
        LogUtils.print(TAG, "getRouterConfigCacheAction loadCacheOnce: $cacheLoaded, routerInfo: $routerData")
        // Pages waiting on routes are told again on every call when data is already present, even
        // though the cache is read only once.
        if(routerData != null){
            routerUpdateCallbacks.values.forEach { it() }
        }
        if (cacheLoaded) {
            return
        }
        // Set before the asynchronous read, so a second call during the read does not start
        // another one.
        cacheLoaded = true
        loadState = 1
        RNRouterConfigCacheHelper.getRouterConfigCache()
            .subscribe(object : Observer<List<RNBundleRouterInfo>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: List<RNBundleRouterInfo>) {
                    LogUtils.print(
                        TAG,
                        "getRouterConfigCacheAction loadCacheOnce: $cacheLoaded , list size: ${list.size}, routerInfo: $routerData"
                    )
                    // The cache read only fills in routes when routerData is still null, so a
                    // server result that arrived first is not overwritten by older cached data.
                    localConfigLoaded = true
                    loadState = 2
                    if (routerData == null) {
                        if (list.isNotEmpty()) {
                            RnDataReportUtil.reportProductRouter("本地路由", list.toMutableList())
                            dispatchRouterData(RNRouterInfoResult.Data(list))
                            loadState = 3
                        } else {
                            // An empty cache falls back to the two hardcoded routes and loadState
                            // 4.
                            loadLocalRouters()
                        }
                    }
                }

                // Cache read errors are ignored; loadState then stays at 1 and routerData keeps
                // its current value.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 获取路由配置数据
     */
    fun fetchRouterConfig() {
        // Runs on every call; after the first one it only re-fires the callbacks when data exists.
        loadCachedRouterConfig()
        // 判断当前是否再请求中
        if (requesting) {
            LogUtils.e(TAG, "接口正在请求...")
            return
        }
        // 判断请求是否太快
        if (reqSuccess && isRequestTooFrequent()) {
            LogUtils.e(TAG, "请求太快了...")
            return
        }

        requesting = true
        // The time is taken when the request starts, not when it ends, so the interval counts from
        // the last attempt.
        lastRequestTime = System.currentTimeMillis();
        LogUtils.e(TAG, "开始请求 reqSuccess: $reqSuccess...")
        RetrofitManager.createService(RnApiService::class.java)
            .getConfigValues("android_app", "rn_router_config")
            .subscribeOn(Schedulers.io())
            .map { response ->
                val list = mutableListOf<RNBundleRouterInfo>()
                // Each element of configValueByKeyDTOList is expected to be an object whose
                // "value" holds a route encoded as a JSON string; non-object elements are skipped.
                val configValueByKeyDTOList = response.data?.getAsJsonArray("configValueByKeyDTOList")
                configValueByKeyDTOList?.let {
                    for (jsonElement in configValueByKeyDTOList) {
                        if (jsonElement is JsonObject) {
                            try {
                                // toString on the JSON element gives its JSON text, including
                                // surrounding quotes and escapes, which RnUtils.unquote removes
                                // before Gson parses the route.
                                val value = jsonElement.get("value").toString()
                                LogUtils.print(
                                    TAG,
                                    "rn 路由  配置化中心获取 bundle 包 data 数据包 value 值： $value"
                                )
                                val decodeValue = RnUtils.unquote(value)
                                LogUtils.print(
                                    TAG,
                                    "rn 路由  去掉斜杆转义后的数值 $decodeValue"
                                )
                                val routerInfo =
                                    GsonUtils.fromJsonString(decodeValue, RNBundleRouterInfo::class.java)
                                list.add(routerInfo)
                            } catch (e: Exception) {
                                LogUtils.e(TAG, "rn 路由 配置化中心获取  结果转换异常：${e}")
                                e.printStackTrace()
                            }
                        }
                    }
                }
                list
            }
            .subscribe(object : HttpResultSubscriber<List<RNBundleRouterInfo>>() {
                override fun onFailure(e: Throwable?) {
                    // Clearing requesting lets the next fetchRouterConfig try again right away,
                    // and the callbacks fire so waiting pages continue with whatever routes they
                    // already have.
                    super.onFailure(e)
                    requesting = false
                    routerUpdateCallbacks.values.forEach { it() }
                }
                override fun onSuccess(data: List<RNBundleRouterInfo>?) {
                    // From now on isRequestTooFrequent applies to every later call.
                    reqSuccess = true
                    requesting = false
                    LogUtils.print(TAG, "配置化 成功 获取到 router包数据")
                    // 缓存路由配置
                    RNRouterConfigCacheHelper.saveRouterConfigCache(data?.toMutableList() ?: mutableListOf<RNBundleRouterInfo>())
                    RnDataReportUtil.reportProductRouter("路由接口", data?.toMutableList())
                    // An empty server result sets routerData to null, so findRouterInfo then falls
                    // through to debug and local routes only.
                    if (data.isNullOrEmpty()) {
                        dispatchRouterData(null)
                    } else {
                        dispatchRouterData(RNRouterInfoResult.Data(data))
                    }
                }
            })
    }

    /**
     * Single place where routerData is replaced by cache or server data; callbacks always run
     * after the store, so they see the new value.
     */
    private fun dispatchRouterData(data: RNRouterInfoResult.Data?) {
        routerData = data
        val needLoadRnLib = routerData?.enable?.isNotEmpty() == true
        if (needLoadRnLib) {
            // The React Native host is started only when there is at least one enabled route and
            // the device check returns false.
            if (!OSDeviceUtil.isOSHSDevices()) {
                ReactNativeHostManager.getInstance().initHostManager()
            }
        }
        // 触发路由回调
        routerUpdateCallbacks.values.forEach { it() }
    }

    /**
     * 一些关键业务跳转使用的也是路由
     */
    fun handlePageJump(contextParam: Context?, postcard: Postcard?): Boolean {
        // Returns false when this method has started navigation itself or the debug hook has taken
        // over; it returns true in every other case, exceptions included, so the caller carries on
        // with its usual handling.
        try {
            // 浏览模式,直接返回
            if (AppConfig.getInstance().webBrowseMode) {
                return true
            }
            var context: Context? = contextParam
            if (context == null) {
                // With no context passed in, the postcard's context is used; if that is also
                // missing the jump is left to the caller.
                context = postcard?.context ?: return true
            }
            // 没有路由数据，那表示不是路由跳转进来的
            var url = postcard?.getOriginUrl() ?: return true
            var mUrl = ""
            // 一般渠道跳转包装了一层,用解析处理一下
            if (matchesRnScheme(url) && url.contains("?url=")) {
                mUrl = url.substringAfter("?url=")
            }
            LogUtils.print(TAG, "获取原始数据 url is $url, mUrl is $mUrl")
            if (mUrl.isNotEmpty()) {
                url = mUrl
                LogUtils.print(TAG, "获取原始数据 mUrl is $mUrl")
            }
            // 带 is_native=0 参数的不走 rn 路由
            if (url.contains("is_native=0")) {
                return true
            }
            // 判断 ab 测试是否命中
            val isABTestHit = checkAbTestRouter(url)
            if (!isABTestHit) {
                LogUtils.print(TAG, " url is $mUrl Abtest 没有命中，走历史逻辑")
                RnDataReportUtil.reportProductPage(url,"ABTest","命中${pageShowRn["productDetail"]}")
                return true
            }
            // 判断是否开放rn调试开关
            val  isInterceptRn = RnUtils.interceptDemoRn(context, url, postcard.bundle)
            // 已由调试逻辑处理跳转
            if (isInterceptRn) {
                return false
            }
            // RN 配置页面本身不走兜底
            if (url == "/rncomponent/RNActivity") {
                LogUtils.print(TAG, "这是RN配置页面，不需要走任何兜底")
                return true
            }
            val routerInfo = findRouterInfo(url)
            // This first lookup only reports a miss together with the current load state; the
            // lookup below decides whether to continue.
            if (routerInfo == null) { // 没有配置过路由,直接兜底返回
                val localSize = routerData?.enable?.size
                val isShowRn = pageShowRn["productDetail"]
                val localCfg = localConfigLoaded
                val loadStateCfg = loadState
                RnDataReportUtil.reportProductPage(url,"路由未命中","无路由配置$localSize，命中$isShowRn, 是否加载过本地配置 $localCfg, loadLocalState $loadStateCfg")
            }
            // 根据交易的路由配置,返回Bundle数据
            val routerInfo1 = findRouterInfo(url) ?: return true
            LogUtils.print(TAG, "获取到路由配置 $routerInfo1")
            val page = routerInfo1.page ?: return true
            LogUtils.print(TAG, "获取到page配置 $page")
            val bundleName = routerInfo1.bundleName ?: return true
            LogUtils.print(TAG, "获取到bundleName配置 $bundleName")

            try {
                // 给业务包、通用包、组件包加锁
                val businessLockRet = RNBundlePackLock.addOwner(100, bundleName)
                val commonLockRet = RNBundlePackLock.addOwner(bundleName.hashCode(), "common")
                val widgetLockRet = RNBundlePackLock.addOwner(bundleName.hashCode(), "widget")
                LogUtils.print(TAG, " $bundleName 业务包的锁:$businessLockRet , 通用包的锁:$commonLockRet, 组件包的锁:$widgetLockRet")
                if (!businessLockRet || !commonLockRet || !widgetLockRet) {
                    LogUtils.print(TAG, " $bundleName 因为正在安装，走历史兜底处理逻辑")
                    RnDataReportUtil.reportProductPage(url,"路由未命中","正在安装 commonLockRet: $commonLockRet, widgetLockRet: $widgetLockRet, businessLockRet: $businessLockRet")
                    throw Exception("  $bundleName 因为正在安装，走历史兜底处理逻辑 ")
                }
                val rnBundle = RnUtils.buildComponentBundle(page, bundleName, url)
                // The built Bundle carries the widget and business bundles under these keys; if
                // either is missing or of another type, the locks are released and the caller
                // takes over.
                val widBundle = rnBundle.getSerializable("widgetBundle") as? RnBundle
                val busBundle = rnBundle.getSerializable("businessBundle") as? RnBundle
                if (widBundle == null || busBundle == null) {
                    // Bundle其中有一个包获取失败了,直接return true
                    RNBundlePackLock.removeOwner(100, bundleName)
                    RNBundlePackLock.removeOwner(bundleName.hashCode(), "common")
                    RNBundlePackLock.removeOwner(bundleName.hashCode(), "widget")
                    RnDataReportUtil.reportProductPage(url,"路由未命中","widBundle ${widBundle == null}, busBundle ${busBundle == null}")
                    return true
                }
                LogUtils.print(TAG, "获取到rnBundle $rnBundle")
                // 跳转透明页
                if (RnUtils.isTransparentBg(rnBundle.getBundle("param"))) {
                    val postcard = HTAliasRouter.getInstance().build("/rncomponent/RNTransparentActivity")?.withBundle(rnBundle)
                        ?: return false
                    postcard.withTransition(0, 0)?.navigate(context)
                    return false
                }
                HTAliasRouter.getInstance().navigate("/rncomponent/RNActivity", context, null, rnBundle)
                return false
            } catch (e: Exception) {
                // Any failure after the bundle name is known releases all three locks, including
                // ones that were never taken, and ends in return true below.
                reportException(e)
                // 解锁,直接走兜底
                RNBundlePackLock.removeOwner(100, bundleName)
                RNBundlePackLock.removeOwner(bundleName.hashCode(), "common")
                RNBundlePackLock.removeOwner(bundleName.hashCode(), "widget")
                e.printStackTrace()
            }
            return true
        } catch (e: Exception) {
            // Outer handler for failures before locking, such as in URL parsing or lookup; it
            // reports against "/product/index" whatever the URL was.
            reportException(e)
            RnDataReportUtil.reportProductPage("/product/index", "路由未命中", "catch异常", e)
            e.printStackTrace()
            LogUtils.print(TAG, "页面跳转时候，抛出了异常 $e")
            return true
        }
    }

    /**
     * 根据url获取一个Bundle包进行跳转
     */
    fun processToRnByUrl(url:String, options: Map<String, Any>?=null):Bundle? {
        val routerInfo = findRouterInfo(url)
        // 根据交易的路由配置,返回Bundle数据
        val routerInfo1 = routerInfo ?: return null
        LogUtils.print(TAG, "processToRNFiledByUrl 获取到路由配置 $routerInfo1, 是否主线程 ${Looper.myLooper() == Looper.getMainLooper()}")
        val page = routerInfo1.page ?: return null
        LogUtils.print(TAG, "processToRNFiledByUrl 获取到page配置 $page")
        val bundleName = routerInfo1.bundleName ?: return null
        LogUtils.print(TAG, "processToRNFiledByUrl 获取到bundleName配置 $bundleName")
        try {
            // 给业务包、通用包、组件包加锁
            val businessLockRet = RNBundlePackLock.addOwner(100, bundleName)
            val commonLockRet = RNBundlePackLock.addOwner(bundleName.hashCode(), "common")
            val widgetLockRet = RNBundlePackLock.addOwner(bundleName.hashCode(), "widget")
            LogUtils.print(TAG, "processToRNFiledByUrl $bundleName 业务包的锁:$businessLockRet , 通用包的锁:$commonLockRet, 组件包的锁:$widgetLockRet")
            // Only the business and common lock results decide here; the widget result is logged
            // but does not stop the build.
            if (!businessLockRet || !commonLockRet) {
                LogUtils.print(TAG, "processToRNFiledByUrl $bundleName 因为正在安装，走历史兜底处理逻辑")
                throw Exception("processToRNFiledByUrl   $bundleName 因为正在安装，走历史兜底处理逻辑 ")
            }
            // options go into the built Bundle together with page, bundle name and URL.
            val rnBundle = RnUtils.buildComponentBundle(page, bundleName, url, options)
            val widBundle = rnBundle.getSerializable("widgetBundle") as? RnBundle
            val busBundle = rnBundle.getSerializable("businessBundle") as? RnBundle
            if (widBundle == null || busBundle == null) {
                // Bundle其中有一个包获取失败了,直接return null
                RNBundlePackLock.removeOwner(100, bundleName)
                RNBundlePackLock.removeOwner(bundleName.hashCode(), "common")
                RNBundlePackLock.removeOwner(bundleName.hashCode(), "widget")
                return null
            }
            return rnBundle
        } catch (e: Exception) {
            reportException(e)
            // 解锁,直接走兜底
            RNBundlePackLock.removeOwner(100, bundleName)
            RNBundlePackLock.removeOwner(bundleName.hashCode(), "common")
            RNBundlePackLock.removeOwner(bundleName.hashCode(), "widget")
            e.printStackTrace()
        }
        return null
    }

}
