/*
 * Loads one home tab's recommendation data and prefers a fresh network response over a per-tab
 * JSON cache file. getItems first asks postCacheToLiveData to read the cache on an IO thread. It
 * then requests the recommend API, or a preview submission, and validates and preprocesses the
 * JSON before publishing it to dataLiveData on the main thread. networkData and cacheData are
 * shared between the IO reader and the main-thread callbacks, and once networkData is set any
 * pending cache result is dropped. Cache reads and writes for a tab synchronize on the same lock
 * from CacheFileLockManager, keyed by tab code.
 */
package com.heytap.store.homemodule.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.PageTracker
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.toMain
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.homemodule.api.HomeApiService
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.blackcard.BlackMemberDetailVo
import com.heytap.store.homemodule.utils.CacheFileLockManager
import com.heytap.store.homemodule.utils.preprocessHomeData
import com.heytap.store.homemodule.utils.stampDataTimes
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.FileIOUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product_support.api.ProductOrderApi
import com.store.tool.preview.PreViewOperateManager
import com.store.tool.preview.exception.PreviewNoPermissionException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class HomeSubViewModel : BaseViewModel() {

    val loadingLiveData = MutableLiveData<Boolean>()
    val dataLiveData = SingleLiveEvent<HomeResponseData>()
    val errorLiveData = SingleLiveEvent<Throwable>()
    val refreshLiveData = SingleLiveEvent<Void>()
    var toastLiveData = SingleLiveEvent<String>()
    val deviceRecycleLiveData = SingleLiveEvent<DeviceRecycleBean>()
    /**
     * Set on the first request for tab position 0 that carries a reserve event id, so the id is
     * attached at most once per view model instance.
     */
    private var isReserveEventSent: Boolean = false
    /**
     * Makes the home config request timing report fire only for the first successful tab-0
     * response.
     */
    private var firstRequestDone = false
    val blackCardLiveData = SingleLiveEvent<BlackMemberDetailVo>()
    private var lastScreenSize: String = ""

    var pageTracker: PageTracker? = null
    var isFirstScreen:Boolean = false

    /**
     * Volatile because the cache reader checks it on an IO thread while the network success
     * callback writes it on the main thread.
     */
    @Volatile
    private var networkData: HomeResponseData? = null // 网络数据（最高优先级）
    @Volatile
    private var cacheData: HomeResponseData? = null

    /**
     * Holds the cache-loading subscription so a network success can dispose it before a stale
     * cache emission arrives.
     */
    private var requestDisposable: Disposable? = null
    private val logTag: String = "HomeSubViewModel"

    /** 生成缓存文件路径 */
    private fun getCacheFilePath(code: String): String {
        // For example, code "abc" maps to the app cache dir followed by "/home_abc_tab_cache.dat",
        // so each tab keeps its own file.
        return ContextGetterUtils.getContext().cacheDir.toString() + "/home_" + code + "_tab_cache.dat"
    }

    /**
     * @param code tab标签
     */
    private fun postCacheToLiveData(code: String, tabPosition: Int, pageKey: String, isNetWorkFail: Boolean, throwable: Throwable? = null) {
        // The cache is skipped once anything has been published or network data exists, so it can
        // never replace fresher content.
        if (dataLiveData.value != null) {
            return
        }
        if (networkData != null) {
            return
        }

        val model = this
        // The emitted code is 1 when a cache was parsed and network data is still absent, and 2
        // when the file is empty or missing or reading or parsing throws. If network data arrived
        // during the read, nothing is emitted.
        requestDisposable = Observable.create<Int> { emmit ->
            synchronized(CacheFileLockManager.getLock(code)) {
                try {
                    // 1. 尝试加载缓存数据
                    val cacheJson = FileIOUtils.readFileToString(getCacheFilePath(code))
                    // A missing or empty file is turned into the code-2 path by throwing into the
                    // catch below.
                    if (cacheJson.isNullOrEmpty()) {
                        throw Exception("show loading")
                    }

                    if (!TextUtils.isEmpty(cacheJson)) {
                        cacheData = GsonUtils.fromJson(cacheJson, HomeResponseData::class.java)
                    }
                    LogUtils.log(model.toString() + " 读取到的缓存数据 " + cacheData?.hashCode())
                    if (cacheData == null) {
                        throw Exception("show loading")
                    }

                    // 2. 如果网络数据尚未到达，则使用缓存数据
                    if (networkData == null) {
                        emmit.onNext(1)
                        emmit.onComplete()
                        return@synchronized
                    }
                } catch (e: Exception) {
                    // 3. 无缓存时显示 loading
                    emmit.onNext(2)
                    emmit.onComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { code ->
                when (code) {
                    1 -> {
                        // 4. 使用缓存数据更新 UI
                        if (networkData != null) {
                            LogUtils.log(this@HomeSubViewModel.toString() + " 有网络数据了，不使用缓存数据")
                            return@subscribe
                        }
                        cacheData?.let {
                            LogUtils.log(model.toString() + " 成功使用缓存数据")
                            // Flags the object as cache-sourced before posting it.
                            it.cacheData = true
                            dataLiveData.postValue(it)
                        }
                    }
                    2 -> {
                        LogUtils.log(this@HomeSubViewModel.toString() + " 没有缓存数据，展示loading")
                        // isNetWorkFail is true only on the network error path, so there the error
                        // is surfaced instead of a loading spinner.
                        if (isNetWorkFail) {
                            throwable?.let { errorLiveData.postValue(it) }
                        } else {
                            loadingLiveData.postValue(true)
                        }
                    }
                }
            }
    }

    /** 保存缓存（异步化避免阻塞） */
    private fun saveCache(code: String, data: HomeResponseData?) {
        // A null response is never written, so an earlier cache file stays in place.
        if (data == null) return
        AppThreadExecutor.getInstance().executeNormalTask {
            // Shares the lock with postCacheToLiveData, so a read of this tab's file never
            // interleaves with this write.
            synchronized(CacheFileLockManager.getLock(code)) {
                try {
                    FileIOUtils.writeStringToFile(getCacheFilePath(code), GsonUtils.toJson(data))
                } catch (e: Exception) {
                    reportError(e)
                    Log.d(logTag, "saveCacheAsync: $e")
                }
            }
        }
    }



    fun getBlackCardInfo() {
        // A request failure, a non-200 code or null data all post null. A success is posted only
        // when it differs from the current value, which avoids a redundant event.
        RetrofitManager.createService(HomeApiService::class.java).getBlackMemberDetail().toMain().request(null, {
            reportError(it)
            blackCardLiveData.value = null
        }, {
            if (it.code == 200 && it.data != null) {
                if (blackCardLiveData.value != it.data) {
                    blackCardLiveData.value = it.data
                }
            } else {
                blackCardLiveData.value = null
            }
        })
    }

    fun getItems(omsId: String, tabPosition: Int, pageKey: String, isBlackCardArea: Boolean = false, blackCardInfoData: BlackMemberDetailVo? = null, screenSizeHeader: String = "", isScreenChange: Boolean = false) {
        LogUtils.logWithTag("onDisplay", "$isScreenChange----$lastScreenSize----$screenSizeHeader---tabPosition:$tabPosition")

        val apiMethod =
            RetrofitManager.createService(HomeApiService::class.java)
        // When offline, only the cache is tried and no request is made.
        if (!ConnectivityManagerProxy.hasAvailableNet(ContextGetterUtils.getContext())) {
            postCacheToLiveData(omsId, tabPosition, pageKey, false,null)
            return
        }
        val fistPageStart = System.currentTimeMillis()
        // 不管是否有网，都先看看缓存有没有
        postCacheToLiveData(omsId, tabPosition, pageKey, false,null)
        val preview = PreViewOperateManager
        // In preview mode the data comes from submitPreview with the preview time instead of the
        // recommend endpoint.
        val isPreView = preview.isPreViewSelected()
        var observable: Observable<String>
        if (isPreView) {
            observable =
                preview.submitPreview(omsId, preview.getPreviewTime().toString())
        } else {
            var extEventId: String? = null
            // The reserve event id is attached only for tab position 0 and only once, because
            // isReserveEventSent is latched here.
            if (GlobalParams.RESERVE_EVENT_ID.isNotEmpty() && tabPosition == 0 && !isReserveEventSent) {
                isReserveEventSent = true//首页第一个频道只带一次预约事件标记
                extEventId = GlobalParams.RESERVE_EVENT_ID
                if (extEventId.isNullOrEmpty()) extEventId = null
            }

            observable = apiMethod.getHomeRecommend(screenSizeHeader, omsId, extEventId)
        }
        LogUtils.log("正在请求数据")
        val model = this

        // Runs inside map, so any throw here reaches the request error callback instead of the
        // success callback.
        val responseLambda: (String)->HomeResponseData = {
                str ->
            pageTracker?.getTrackBean()?.setOmsId(omsId)
            pageTracker?.getTrackBean()?.getTimestamps()?.put("requestEnd", System.currentTimeMillis())
            val jsonObject = JSONObject(str)
            val code = jsonObject.getInt("code")
            if (code == 200) {
                if (jsonObject.getJSONArray("data") == null) {
                    throw Throwable("error occurred in getHomeRecommend code = $code msg = ${jsonObject.getString("errorMessage")}")
                }
            } else {
                // Code 1000400 in preview mode becomes PreviewNoPermissionException, which the
                // error callback shows as a toast.
                if (code == 1000400 && isPreView) {
                    throw PreviewNoPermissionException(jsonObject.getString("errorMessage") ?: "")
                }
                throw Throwable("error occurred in getHomeRecommend code = $code msg = ${jsonObject.getString("errorMessage")}")
            }
            // 进行数据校验，得到新的data防止crash
            val t = System.currentTimeMillis()
            val data: HomeResponseData =
                try {
                    // Validation runs on jsonObject before parsing. If it throws, the raw string
                    // is parsed instead, and a null parse yields an empty HomeResponseData.
                    HomeDataConfigCheckViewModel.checkHomeData(jsonObject)
                    GsonUtils.fromJson(
                        jsonObject.toString(),
                        HomeResponseData::class.java
                    ) ?: HomeResponseData()
                } catch (t: Exception) {
                    reportError(t)
                    GsonUtils.fromJson(
                        str,
                        HomeResponseData::class.java
                    ) ?: HomeResponseData()
                }
            val t2 = System.currentTimeMillis() - t
            LogUtils.log("$model 首页校验规则的执行时间长度为: " + t2)
            preprocessHomeData(
                data,
                isFirstScreen,
                isBlackCardArea,
                blackCardInfoData
            )
            stampDataTimes(data)
            data
        }
        // The map step runs before toMain, so the callbacks below run on the main thread.
        observable.map {
                str -> responseLambda(str)
        }.let {
                observable ->
            observable.toMain().request(null, {
                if (it is PreviewNoPermissionException) {
                    toastLiveData.value = it.message
                }
                // On failure, whatever is already held is re-posted as cache data, with network
                // data preferred. Without either, the cache file is tried again in error mode,
                // which posts the throwable if that read finds no cache.
                val listData: HomeResponseData? = networkData ?: cacheData
                listData?.apply {
                    this.cacheData = true
                    this.let { dataLiveData.value = this }
                } ?: run {
                    postCacheToLiveData(omsId, tabPosition, pageKey,true, it)
                }
            }, {
                // Elapsed time is measured from fistPageStart, which is taken just before the
                // cache lookup.
                if (tabPosition ==0 && !firstRequestDone) {
                    firstRequestDone = true
                    // We have a fresh response arrived.
                    val now = System.currentTimeMillis()
                    ImageOptReportManager.reportHomeConfigRequest(true, omsId,now-fistPageStart,"","首页推荐频道加载")

                }

                LogUtils.log("$model 网络请求结果成功返回")
                // Cancels the pending cache load so it cannot post after the fresh data.
                requestDisposable?.dispose()
                it.current_screen_size = screenSizeHeader
                // Clearing cacheData makes a later error fallback use networkData.
                cacheData = null //清理缓存
                networkData = it
                dataLiveData.value = it
                // Persists the fresh response asynchronously for the next cold start or offline
                // load.
                saveCache(omsId, it)
            })
        }
    }

    /**
     * Adds one unit of skuId to the cart as a quick buy. The callback receives false with an empty
     * message on request failure, false with the server message on a null or non-200 meta code,
     * and true otherwise.
     */
    fun startBuyOrder(
        skuId: Long,resultCallback: (Boolean, String) -> Unit
    ) {
        val params = LinkedHashMap<String, String>().apply {
            put("id", skuId.toString())
            put("quantity", "1")
            put("quickbuy", "1")
        }
        RetrofitManager.createService(ProductOrderApi::class.java).addToCart(params).toMain().request(
            null, {
            resultCallback.invoke(false, "")
        }, {
            val code: Int? = it.meta.code
            if (code == null || code.toInt() != 200) {
                resultCallback.invoke(false, it.meta.errorMessage)
            } else {
                resultCallback.invoke(true, "")
            }
        })
    }
}
