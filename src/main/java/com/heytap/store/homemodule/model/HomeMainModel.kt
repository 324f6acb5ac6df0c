/*
 * Loads the home page data for one shared screen. getRecommendData answers from data already held
 * in memory, from the file cache when offline, or from a zipped theme and recommendation request
 * whose result is kept in memory and written back to the cache file. Only one result callback and
 * one preload callback are held at a time, and each is cleared after it fires, so every caller is
 * told at most once. isLoading blocks a second request while one is in flight, and the object lock
 * keeps cache file reads and writes on worker threads from interleaving.
 */
@file:JvmName("HomeMainModelKt")
@file:JvmMultifileClass

package com.heytap.store.homemodule.model

import android.accounts.NetworkErrorException
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.homemodule.api.HomeApiService
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.utils.OnResultCallback
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.preprocessHomeData
import com.heytap.store.homemodule.utils.stampDataTimes
import com.heytap.store.homeservice.IHomePreloadCallback
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.FileIOUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.Observable
import java.net.ConnectException

private const val TAG = "HomeMainViewModel"

object HomeMainModel {
    /**
     * 确定当前是否正在加载
     */
    private var isLoading = false

    /**
     * 加载内存缓存数据
     */
    private var cacheData: HomeResponseData? = null

    /**
     * 首页主界面数据
     */
    private var responseData: HomeResponseData? = null

    /**
     * 数据加载后的回调
     */
    private var resultCallback: OnResultCallback<HomeResponseData>? = null
    
    /**
     * 预加载回调
     */
    private var preloadCallback: IHomePreloadCallback? = null


    /**
     * 将缓存写入文件
     */
    private fun saveCacheAsync() {
        // Runs on a worker thread under the object lock, so this write cannot interleave with the
        // file read in runOnBackground; cacheData is set to the fresh response so memory and file
        // hold the same data.
        AppThreadExecutor.getInstance().executeNormalTask {
            synchronized(this) {
                cacheData = responseData
                cacheData?.let {
                    try {
                        FileIOUtils.writeFileFromString(getCacheFilePath(), GsonUtils.toJson(it))
                    } catch (e: Exception) {
                        // A write failure is only reported and logged; responseData is already
                        // set, so the current session still has its data.
                        reportException(e)
                        Log.d(TAG, "saveCacheAsync: $e")
                    }
                }
            }
        }
    }

    /**
     * Posted to the main thread after the cache file is read; with no readable cache the waiting
     * caller gets a NetworkErrorException, otherwise the cached data flagged as coming from cache.
     */
    private val showCacheRunnable = Runnable {
        LogUtils.log(TAG, "showCacheTask, cache = $cacheData, pendingResultCallback = $resultCallback")
        val cache = cacheData
        if (cache == null) {
            notifyFailure(NetworkErrorException("showCacheTask: no cache"))
        } else {
            notifySuccess(true, cache)
        }
    }

    private fun invokePreloadSuccess(success: Boolean) {
        // Preload listeners receive 0 for success and -1 for failure, then are dropped so each is
        // told only once.
        preloadCallback?.onStateChanged(if (success) 0 else -1)
        preloadCallback = null
    }


    /**
     * Both notify helpers clear resultCallback after calling it, so a caller is answered at most
     * once and the next getRecommendData call can install a new one.
     */
    private fun notifyFailure(exception: Exception) {
        resultCallback?.onError(exception)
        resultCallback = null
    }

    private fun notifySuccess(isFromCache: Boolean, data: HomeResponseData) {
        resultCallback?.onResult(data, isFromCache)
        resultCallback = null
    }

    /**
     * 在子线程读取缓存文件，完成后在主线程执行回调
     */
    private fun runOnBackground(callback: Runnable) {
        AppThreadExecutor.getInstance().executeNormalTask {
            synchronized(this) {
                // 加载缓存
                cacheData = null
                // cacheData was cleared just before, so a missing or empty file leaves it null,
                // which showCacheRunnable turns into a failure.
                val cache = FileIOUtils.readFileToString(getCacheFilePath())
                if (!TextUtils.isEmpty(cache)) {
                    cacheData = GsonUtils.fromJson<HomeResponseData>(cache, HomeResponseData::class.java)
                }
            }
            // Posted after the lock is released, so the callback runs on the main thread once the
            // read has finished.
            mainHandler.post(callback)
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 最近一次请求时间
     */
    var lastRequestTime = -1L

    /**
     * 请求数据
     */
    fun getRecommendData(
        resultCallback: OnResultCallback<HomeResponseData>?,
        preloadCallback: IHomePreloadCallback? = null,
        preload: Boolean = false,
        useExistedData: Boolean = true
    ) {
        LogUtils.log(
            TAG,
            "getRecommendData isLoading = $isLoading, resultCallback = $resultCallback, preloadCallback = $preloadCallback, preload = $preload, useExistedData = $useExistedData"
        )

        // A preload call replaces the stored preload listener even when it then returns early
        // below.
        if (preload) {
            this.preloadCallback = preloadCallback
        }
        // While a normal caller is waiting, a preload must not overwrite its result callback.
        if (preload && this.resultCallback != null) {
            LogUtils.log(TAG, "preload cannot start after normal loading started")
            return
        }
        // Any callback still waiting from an earlier call is overwritten here and is never
        // notified.
        this.resultCallback = resultCallback

        // 如果当前正在加载，则不重复发起
        if (isLoading) {
            // The request already in flight will answer the callback just stored, so a repeated
            // call still gets one result.
            LogUtils.log(TAG, "getRecommendData isLoading = true")
            return
        }

        if (useExistedData) {
            // 使用已有数据
            val responseData = responseData
            // Fresh network data is preferred over the cache and is reported with isFromCache
            // false.
            if (responseData != null) {
                LogUtils.log(TAG, "getRecommendData use loaded response data")
                notifySuccess(false, responseData)
                invokePreloadSuccess(true)
                return
            }
            val cacheData = cacheData
            if (cacheData != null) {
                LogUtils.log(TAG, "getRecommendData use loaded cache data")
                notifySuccess(true, cacheData)
                invokePreloadSuccess(true)
                return
            }
        }

        // Offline path: the file cache is read on a worker thread and shown, or a failure is
        // reported; isLoading is never set here.
        if (!ConnectivityManagerProxy.hasAvailableNet(ContextGetterUtils.getContext())) {
            // 没有可用网络
            LogUtils.log(TAG, "getRecommendData network is not available")
            runOnBackground(showCacheRunnable)
            return
        }

        // Cleared again in both the error and the success handler of the request below.
        isLoading = true
        val isSdkEnv = AppConfig.getInstance().sdkEnv
        val apiService = RetrofitManager.createService(HomeApiService::class.java)

        // In the SDK environment the theme source emits one empty HomeResponseData without a
        // request; elsewhere a failed theme request also yields an empty one, so theme problems
        // never fail the zip.
        val themeObserver = if (isSdkEnv) {
            Observable.create<HomeResponseData> {
                it.onNext(HomeResponseData())
            }
        } else {
            apiService.getHomeTheme()
                .onErrorReturn {
                    HomeResponseData()
                }
        }
        val operationType = "210001"
        // A failed recommendation request becomes an empty HomeResponseData, so its outcome is
        // decided by the code check inside the zip function.
        val productObserver = apiService.getHomeRecommend(
            if (isSdkEnv) "200" else operationType, GlobalParams.RESERVE_EVENT_ID
        )
            .onErrorReturn { HomeResponseData() }

        // zip pairs one theme response with one product response; the theme is saved only when its
        // code is 200.
        val observable = Observable.zip(themeObserver, productObserver) { theme, product ->
            if (theme.code == 200) {
                // 主题数据
                ThemeUtils.saveTheme(ThemeInfo.fromHomeResponseData(theme))
            }

            // Only code 200 counts as success: it records lastRequestTime as elapsed-realtime
            // milliseconds, preprocesses and stamps the data, and passes it downstream.
            if (product.code == 200) {
                lastRequestTime = SystemClock.elapsedRealtime()
                product.let {
                    // 数据预处理
                    preprocessHomeData(it)
                    stampDataTimes(it)
                }
                return@zip product
            }

            // Throwing here sends the zip to onError, which falls back to the file cache.
            throw ConnectException("error occurred in getHomeRecommend code = ${product.code}")
        }

        // On error the waiting caller gets the file cache through showCacheRunnable while the
        // preload listener is told of failure at once. On success any showCacheRunnable already
        // posted is removed so stale cache cannot follow the fresh result, then the data is kept,
        // delivered with isFromCache false, saved to file and the preload reported as successful.
        observable.request(onError = {
            reportException(it)
            LogUtils.log(TAG, "getListData onFail = $it")
            isLoading = false
            runOnBackground(showCacheRunnable)
            invokePreloadSuccess(false)
        }, onSuccess = {
            LogUtils.log(TAG, "getListData onSuccess = $it")
            isLoading = false
            mainHandler.removeCallbacks(showCacheRunnable)
            responseData = it
            notifySuccess(false, it)
            saveCacheAsync()
            invokePreloadSuccess(true)
        })

    }
}
