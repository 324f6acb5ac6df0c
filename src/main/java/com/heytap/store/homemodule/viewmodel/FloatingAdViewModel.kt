/*
 * Fetches two home-page ads, a bottom bubble ad and a module floating ad, and publishes each on
 * its own SingleLiveEvent, posting null from the error callbacks. When preview is selected, both
 * come from PreViewOperateManager; otherwise they come from HomeApiService. lastCloseTime limits
 * how often the bubble is fetched. Inside that window, loadBubbleAd loads the floating ad instead.
 * Closed ad ids are appended to comma-joined shared-preference strings per ad kind, and
 * containsAdId reads those strings back.
 */
package com.heytap.store.homemodule.viewmodel

import android.accounts.NetworkErrorException
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.homemodule.api.HomeApiService
import com.heytap.store.homemodule.config.HomeConfigUtil
import com.heytap.store.homemodule.data.FloatingAdData
import com.heytap.store.homemodule.data.HomeBottomAdData
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.PreViewOperateManager
import com.google.gson.Gson
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

private const val logTag = "FloatingAdViewModel"
/**
 * Interval in seconds, used when HomeConfigUtil supplies none; loadBubbleAd multiplies it by 1000
 * to compare against milliseconds.
 */
private const val defaultBubbleIntervalSec = 300

private const val bottomAdIdsSpKey = "home_closed_bottom_ad_ids_sp_key"
private const val floatingAdIdsSpKey = "home_closed_floating_ad_ids_sp_key"

class FloatingAdViewModel : BaseViewModel() {
    private val bubbleLiveData: SingleLiveEvent<FloatingAdData> = SingleLiveEvent()
    private val floatingLiveData: SingleLiveEvent<FloatingAdData> = SingleLiveEvent()

    /**
     * 上一次关闭气泡的时间
     */
    var lastCloseTime: Long = -1

    /**
     * 气泡是否已关闭
     */
    private fun isBottomAdClosed(adId: Long): Boolean {
        return containsAdId(adId, bottomAdIdsSpKey)
    }

    /**
     * 浮窗是否已关闭
     */
    private fun isFloatingAdClosed(adId: Long): Boolean {
        return containsAdId(adId, floatingAdIdsSpKey)
    }

    private fun containsAdId(adId: Long, spKey: String): Boolean {
        val raw = SpUtil.getString(spKey, "")
        if (raw.isNullOrBlank()) return false
        // Matches whole tokens only, so a stored ",12,5" matches 5 but not 1. The leading empty
        // token left by saveClosedAdId never equals an id string.
        return raw.split(",").contains(adId.toString())
    }

    /**
     * 记录气泡已关闭
     */
    fun closeBottomAd(adId: Long) {
        saveClosedAdId(adId, bottomAdIdsSpKey)
    }

    /**
     * 记录浮窗已关闭
     */
    fun closeFloatingAd(adId: Long) {
        saveClosedAdId(adId, floatingAdIdsSpKey)
    }

    /**
     * 记录关闭的广告ID（逗号拼接）
     */
    private fun saveClosedAdId(adId: Long, spKey: String) {
        // Negative ids, such as the -1 default used elsewhere, are not recorded.
        if (adId < 0) return
        AppThreadExecutor.getInstance().executeNormalTask {
            // Read and append both run on the executor thread. Each call adds one ",id" segment,
            // so "" becomes ",7", then ",7,9". Repeated ids are appended again.
            val existing = SpUtil.getString(spKey, "") ?: ""
            SpUtil.putStringOnBackground(spKey, "$existing,$adId")
        }
    }

    /**
     * 标记上次关闭气泡的时间
     */
    fun markCloseTimeNow() {
        // lastCloseTime starts at -1, so before the first call the elapsed time is the whole clock
        // value and the bubble is never held back.
        lastCloseTime = System.currentTimeMillis()
    }

    /**
     * 关闭气泡广告请求
     */
    fun closeBubble(id: Long, type: Int) {
        // The body is a JSON object with id and type, sent as application/json. Both callbacks
        // below are empty.
        val body = JSONObject().apply {
            put("id", id)
            put("type", type)
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val request =
            RetrofitManager.createService(HomeApiService::class.java).closeBubble(body)
        // 结果无需处理
        request.request(error = {
        }) {
        }
    }

    /**
     * 拉取底部气泡广告数据
     */
    fun loadBubbleAd(isOpenSubscribeNotice: Boolean = false) {
        // Example: closed 120 s ago with a 300 s interval gives 120000 < 300000, so no bubble is
        // fetched and only the floating ad loads.
        val timeInterval = System.currentTimeMillis() - lastCloseTime
        //获取气泡广告刷新时间间隔（单位：S）
        val timeIntervalClose = HomeConfigUtil.getBubbleRefreshInterval(defaultBubbleIntervalSec)
        LogUtils.debug("气泡刷新时间间隔----$timeIntervalClose")
        val isPreview = PreViewOperateManager.isPreViewSelected()
        // Preview mode skips the interval check and always fetches.
        if (!isPreview && timeInterval < timeIntervalClose.times(1000)) {
            LogUtils.info("HomeFloatingAdsController 上次关闭时间：$timeInterval ,不拉取新的广告数据")
            loadFloatingAd()
            return
        }
        // Both sources receive true when notifications are disabled for the app context.
        val request = if (isPreview) {
            PreViewOperateManager
                .subscribeNotice(
                    !FirstInNotifyUtil.isNotificationEnabled(
                        ContextGetterUtils.getContext()
                    ), PreViewOperateManager.getPreviewTime()
                )
        } else {
            RetrofitManager.createService(HomeApiService::class.java)
                .getBottomAdData(!FirstInNotifyUtil.isNotificationEnabled(ContextGetterUtils.getContext()))
        }.map {
            val bubbleData: HomeBottomAdData =
                GsonUtils.fromJson(
                    it,
                    HomeBottomAdData::class.java
                ) ?: throw NetworkErrorException()
            bubbleData.originalNetData = it
            bubbleData
        }

        request.request({

        }, error = {
            LogUtils.e(logTag, "geBubble Data onFailed = $it")
            bubbleLiveData.postValue(null)
        }, {
            LogUtils.log(logTag, "getBubble Data onSuccess = $it")
            // The bubble is posted only for code 200 with non-null data and a non-negative id. Any
            // other response throws.
            if (it.code == 200 && it.data != null) {
                val id = it.data?.id ?: -1
                if (id < 0) {
                    throw NetworkErrorException()
                }
                bubbleLiveData.postValue(
                    FloatingAdData.fromBottomAd(it.data, "")
                )
                val type = it.data?.type
                val leftIcon = it.data?.leftIcon
                // An invalid left icon is null, empty or not starting with "http". It is reported
                // only for type null or 1..3, and the bubble has already been posted at this
                // point.
                if (leftIcon == null || leftIcon.isEmpty() || !leftIcon.startsWith("http")) {
                    if (type == null || type in 1..3) {
                        //底部气泡广告左侧图标丢失或者不存在
                        val bean = SensorsBean()
                        bean.setValue("exception_type", "首页气泡")
                        bean.setValue("fail_reason", "左边图片数据不合法")
                        bean.setValue("attach", it.originalNetData)
                        StatisticsUtil.sensorsStatistics("ExceptionMonitoring", bean)
                    }
                }
            } else {
                throw NetworkErrorException()
            }
        })

    }

    /**
     * 获取底部气泡广告数据
     */
    fun getBubbleLiveData(): SingleLiveEvent<FloatingAdData> {
        // Observers receive the bubble ad, or null after a failed load.
        return bubbleLiveData
    }

    /**
     * 获取模块浮窗广告数据
     */
    fun getFloatingLiveData(): SingleLiveEvent<FloatingAdData> {
        // Observers receive the floating ad, or null after a failed load.
        return floatingLiveData
    }

    /**
     * 加载模块浮窗广告数据
     */
    fun loadFloatingAd() {
        val isPreview = PreViewOperateManager.isPreViewSelected()
        val request = if (isPreview) {
            val previewTime = PreViewOperateManager.getPreviewTime()
            PreViewOperateManager.submitPreview("210018", previewTime.toString())
                .map {
                    try {
                        val homeData =
                            Gson().fromJson(it, HomeResponseData::class.java)
                        homeData
                    } catch (e: Exception) {
                        HomeResponseData()
                    }
                }
        } else {
            RetrofitManager.createService(HomeApiService::class.java)
                .getFloatingAdData()
        }
        request.request({

        }, error = {
            floatingLiveData.postValue(null)
        }, { data ->
            LogUtils.log(logTag, "getFloatingAdData onSuccess = $data")
            if (data.code == 200 && !data.data.isNullOrEmpty()) {
                // Takes the first entry whose model code is 8317. If none matches, itemData and
                // details are null and fromHomeData still receives them and is posted.
                val itemData = data.data?.find {
                    it.getModelCode() == 8317
                }
                itemData?.setModuleCode("210018")
                val details = itemData?.getDetails()?.firstOrNull()
                floatingLiveData.postValue(
                    FloatingAdData.fromHomeData(itemData, details, true)
                )
            } else {
                throw NetworkErrorException()
            }
        })
    }
}
