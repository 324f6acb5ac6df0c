/*
 * Decides whether the cached first home tab differs enough from freshly fetched data to need a
 * refresh, and registers first-screen image URLs with ImageOptReportManager. checkHomeFirstTab
 * reads the tab's cache file on an IO thread. When a cache exists, it requests the same tab from
 * the network and compares the picture URLs of both by Jaccard similarity. Its callback gets true
 * when there is no cache, the request fails, or similarity is below 0.9. The reporting methods map
 * each section's model code to a picker that extracts that section's leading picture.
 */
package com.heytap.store.homemodule.utils

import android.annotation.SuppressLint
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.homemodule.adapter.HomeMainAdapter
import com.heytap.store.homemodule.api.HomeApiService
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.viewmodel.HomeDataConfigCheckViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.FileIOUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.exception.PreviewNoPermissionException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object HomeImageOptManager {

    /**
     * The screen-size class decides the image size string passed to the recommend request.
     */
    private fun getImageSizeParam(): String {
        return if (OStoreScreenAdapterUtil.isSmallScreen(ContextGetterUtils.getApplication())) "960x1920" else "1680x2400"
    }

    /**
     * This is the ratio of shared URLs to all distinct URLs. An empty network set counts as
     * identical to any local set, while an empty local set against a non-empty network set gives
     * 0. Example: local {a,b,c} and net {a,b,d} give 2/4 = 0.5.
     */
    private fun jaccardSimilarity(a: Set<String>, b: Set<String>): Double {
        if (a.isEmpty() && b.isEmpty()) return 1.0
        if (b.isEmpty()) return 1.0
        if (a.isEmpty()) return 0.0
        val intersection = a.intersect(b).size
        val union = a.union(b).size
        return if (union > 0) intersection.toDouble() / union.toDouble() else 0.0
    }

    /**
     * Fetches the tab, turns the response into a HomeResponseData in the map step, and tells
     * postDelayCallback whether the result differs from localData. True means changed, or that the
     * comparison could not be made.
     */
    private fun checkLocalAndNetDataDiff(
        omsCode: String,
        localData: HomeResponseData,
        postDelayCallback: (Boolean) -> Unit,
    ) {
        val observable = RetrofitManager.createService(HomeApiService::class.java)
            .getHomeRecommend(getImageSizeParam(), omsCode, null)
            .map {
                val jsonObject = JSONObject(it)
                val code = jsonObject.optInt("code")
                // Any non-200 code aborts the stream, so request() takes its error branch and the
                // callback receives true.
                if (code != 200) {
                    // 1000400: no preview permission
                    if (code == 1000400) {
                        throw PreviewNoPermissionException(jsonObject.optString("errorMessage") ?: "")
                    }
                    throw Throwable(
                        "error occurred in getHomeRecommend code = " + code + " msg = "
                                + jsonObject.getString("errorMessage")
                    )
                }
                val data = jsonObject.getJSONArray("data")
                if (data == null) {
                    throw Throwable(
                        "error occurred in getHomeRecommend code = " + code + " msg = "
                                + jsonObject.getString("errorMessage")
                    )
                }
                var t: HomeResponseData
                // The checked object is parsed first; if checkHomeData or that parse throws, the
                // exception is reported and the raw response string is parsed instead.
                try {
                    HomeDataConfigCheckViewModel.checkHomeData(jsonObject)
                    t = GsonUtils.fromJson(jsonObject.toString(), HomeResponseData::class.java)!!
                } catch (e: Exception) {
                    reportException(e)
                    t = GsonUtils.fromJson(it, HomeResponseData::class.java)!!
                }
                // Preprocessing runs before the comparison, so URL collection sees the processed
                // sections rather than the raw response.
                preprocessHomeData(t)
                stampDataTimes(t)
                t
            }

        // A failed request counts as changed. Example: local and net sharing 9 of 10 distinct URLs
        // give 0.9, which counts as similar, so the callback receives false.
        observable.request(error = { postDelayCallback(true) }) {
            LogUtils.log(this.toString() + " 网络请求结果成功返回")
            val localUrls = collectPicUrlsFromResponse(localData)
            val netUrls = collectPicUrlsFromResponse(it)
            val similarity = jaccardSimilarity(localUrls, netUrls)
            val isSimilar = similarity >= 0.9
            postDelayCallback(!isSimilar)
        }
    }

    /**
     * Reads the cache off the main thread and delivers the result on the main thread. Any error
     * yields null, which the caller treats as no cache.
     */
    @SuppressLint("CheckResult")
    private fun checkLocalDataIsHave(omsCode: String, resultCallBack: (HomeResponseData?) -> Unit) {
        // The CacheResult wrapper lets a missing cache pass through fromCallable, which cannot
        // emit null in RxJava 2.
        Observable.fromCallable { loadCacheResult(omsCode) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resultCallBack(it.data) },
                {
                    LogUtils.d("checkLocalDataIsHave error: " + it.message)
                    resultCallBack(null)
                },
            )
    }

    /**
     * Holds the per-tab lock from CacheFileLockManager while reading, so the read does not
     * interleave with other holders of that lock. A missing, empty or unparsable file all give a
     * CacheResult with null data.
     */
    private fun loadCacheResult(omsCode: String): CacheResult {
        synchronized(CacheFileLockManager.getLock(omsCode)) {
            return try {
                val fileData = FileIOUtils.readFileAsString(getTabCacheFilePath(omsCode))
                if (fileData.isNullOrEmpty()) {
                    CacheResult(null)
                } else {
                    CacheResult(GsonUtils.fromJson(fileData, HomeResponseData::class.java))
                }
            } catch (e: Exception) {
                CacheResult(null)
            }
        }
    }

    /**
     * Only the first detail's pic is considered. Null or empty details, or an empty pic, return
     * null instead of an empty set.
     */
    private fun getFirstDetailPic(dataBean: HomeDataBean): Set<String>? {
        val urls = mutableSetOf<String>()
        val details = dataBean.details ?: return null
        if (details.isEmpty()) return null
        val pic = details[0].pic
        if (!pic.isNullOrEmpty()) urls.add(pic)
        return if (urls.isEmpty()) null else urls
    }

    private fun getModel821Pics(dataBean: HomeDataBean): Set<String>? {
        return getFirstDetailPic(dataBean)
    }

    private fun getModel822Pics(dataBean: HomeDataBean): Set<String>? {
        return getFirstDetailPic(dataBean)
    }

    private fun getModel824Pics(dataBean: HomeDataBean): Set<String>? {
        val urls = mutableSetOf<String>()
        val details = dataBean.details ?: return null
        if (details.isEmpty()) return null
        // Picks the detail with the smallest rowNum, skipping rowNum -1. Example: rowNums -1, 3
        // and 1 select the detail with 1; if all are -1, the result is null.
        val detail = details.filter { it.rowNum != -1 }.minByOrNull { it.rowNum }
        val pic = detail?.pic
        if (!pic.isNullOrEmpty()) urls.add(pic)
        return if (urls.isEmpty()) null else urls
    }

    private fun getModel826Pics(dataBean: HomeDataBean): Set<String>? {
        return getFirstDetailPic(dataBean)
    }

    private fun getModel828Pics(dataBean: HomeDataBean): Set<String>? {
        return getFirstDetailPic(dataBean)
    }

    private fun getModel831Pics(dataBean: HomeDataBean): Set<String>? {
        val urls = mutableSetOf<String>()
        val details = dataBean.details ?: return null
        if (details.isEmpty()) return null
        val detail = details[0]
        // Uses picJson when it is non-empty and otherwise falls back to pic.
        val pic = detail.picJson.takeIf { !it.isNullOrEmpty() } ?: detail.pic
        if (pic != null) urls.add(pic)
        return if (urls.isEmpty()) null else urls
    }

    /**
     * Gathers header pics and each detail's pic, or its picJson when pic is empty, from the first
     * five sections only. A null response or empty data yields an empty set.
     */
    private fun collectPicUrlsFromResponse(responseData: HomeResponseData?): Set<String> {
        val urls = mutableSetOf<String>()
        val dataBeans = responseData?.data
        if (dataBeans.isNullOrEmpty()) return urls

        val take = dataBeans.take(5)
        for (dataBean in take) {
            val headerInfo = dataBean.headerInfo
            if (headerInfo != null) {
                val pic = headerInfo.pic
                if (!pic.isNullOrEmpty()) urls.add(pic)
            }

            val details = dataBean.details
            if (details != null) {
                for (detail in details) {
                    val pic = detail.pic
                    if (!pic.isNullOrEmpty()) {
                        urls.add(pic)
                    } else {
                        val picJson = detail.picJson
                        if (!picJson.isNullOrEmpty()) urls.add(picJson)
                    }
                }
            }
        }
        return urls
    }

    /**
     * Keeps one cache file per tab code in the app cache directory; tab 210001 maps to
     * home_210001_tab_cache.dat.
     */
    private fun getTabCacheFilePath(tabCode: String): String {
        return ContextGetterUtils.getApplication().cacheDir.toString() + "/home_" + tabCode + "_tab_cache.dat"
    }

    private data class CacheResult(
        val data: HomeResponseData?,
    )

    /**
     * Gets called at once with true when no cache exists for the tab; otherwise it is called after
     * the network comparison finishes.
     */
    fun checkHomeFirstTab(homeDataChangeCallback: (Boolean) -> Unit) {
        val tabCode = "210001"
        checkLocalDataIsHave(tabCode) {
            if (it == null) {
                // 本地数据为空，直接使用网络数据
                homeDataChangeCallback(true)
                return@checkLocalDataIsHave
            }
            checkLocalAndNetDataDiff(tabCode, it, homeDataChangeCallback)
        }
    }

    /**
     * Works from the view holders currently on the first screen. Sections without a matching
     * picker add nothing, and duplicates collapse in the set. Nothing is registered when no URL is
     * found, and exceptions are logged and swallowed.
     */
    fun reportFirstScreenImages(adapter: HomeMainAdapter?) {
        if (adapter == null) return

        val imageUrls = mutableSetOf<String>()
        try {
            val viewHolders = adapter.getFirstScreenViewHolders()
            for (holder in viewHolders) {
                val dataBean = holder.dataBean ?: continue

                val urls = when (dataBean.modelCode) {
                    821 -> getModel821Pics(dataBean)
                    822 -> getModel822Pics(dataBean)
                    824 -> getModel824Pics(dataBean)
                    826 -> getModel826Pics(dataBean)
                    828 -> getModel828Pics(dataBean)
                    831 -> getModel831Pics(dataBean)
                    else -> null
                }
                urls?.let { imageUrls.addAll(it) }
            }

            if (imageUrls.isNotEmpty()) {
                LogUtils.logWithTag("HomeImageOptManager", "第一屏图片URL数量: ${imageUrls.size}, URLs: $imageUrls")
                ImageOptReportManager.registerObservedUrls(imageUrls.toList())
            }
        } catch (e: Exception) {
            LogUtils.e("HomeImageOptManager", "collectImagesFromFirstScreenViewHolders error: ${e.message}")
        }
    }

    /**
     * Covers only the first five sections of the list. Unlike reportFirstScreenImages, it calls
     * registerObservedUrls even with an empty list, and exceptions propagate to the caller.
     */
    fun reportPicsFromDataList(responseData: List<HomeDataBean>?) {
        val urls = mutableSetOf<String>()
        responseData ?: return
        if (responseData.isEmpty()) return
        val take = responseData.take(5)
        for (dataBean in take) {
            val dataUrls = when (dataBean.modelCode) {
                821 -> getModel821Pics(dataBean)
                822 -> getModel822Pics(dataBean)
                824 -> getModel824Pics(dataBean)
                826 -> getModel826Pics(dataBean)
                828 -> getModel828Pics(dataBean)
                831 -> getModel831Pics(dataBean)
                else -> null
            }
            dataUrls?.let { urls.addAll(it) }
        }
        ImageOptReportManager.registerObservedUrls(urls.toList())
    }
}
