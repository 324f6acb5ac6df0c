/*
 * Builds JSON monitoring events for first-screen image loads and home config requests, and tracks
 * when a registered set of image URLs has finished loading. Events are sent at once after
 * setRnCallbackInvoked has been called. Before that they queue in pendingEvents, and that call
 * flushes them. needLoadUrls is a whitelist of prefixes for setUrlLoadTime, and the stored times
 * then override the caller's time in image events. registerObservedUrls, notifyUrlLoadComplete and
 * registerUrlLoadCompleteCallback may run in any order. Whichever of them finds every observed URL
 * in completedUrls fires the callback; otherwise a main-thread fallback timer fires it.
 */
package com.heytap.store.business.component.utils

import android.os.Handler
import android.os.Looper
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.platform.track.IStatistics
import com.oppo.store.config.CommonGlobalConfigViewModel
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

object ImageOptReportManager {

    /**
     * Read only through shouldReportAtPosition and isEnabled; the report methods do not check it
     * themselves.
     */
    private var enabled = false
    /**
     * Decides between queueing and sending; once true, new events skip pendingEvents and go to
     * reportData.
     */
    private var rnCallbackInvoked = false
    /**
     * Holds events created before setRnCallbackInvoked; being copy-on-write, the flush loop
     * iterates a snapshot, so concurrent adds do not throw.
     */
    private val pendingEvents = CopyOnWriteArrayList<EventData<JSONObject>>()
    /**
     * Prefixes that setUrlLoadTime requires a url to start with before it stores a time; being a
     * set, repeated adds are ignored.
     */
    private val needLoadUrls = CopyOnWriteArraySet<String>()
    /**
     * Measured times keyed by full URL; reportHomeFirstScreenImageLoad finds them by checking
     * which key starts with its own url.
     */
    private val urlLoadTimes = ConcurrentHashMap<String, Long>()
    /**
     * Read from remote config on first use and cached; any lookup failure yields 0, which selects
     * the DUID-hash split in computeUserGroup.
     */
    private val groupType: Int by lazy {
        try {
            CommonGlobalConfigViewModel.getIntConfig(
                "common_config",
                "HOME_IMG_OPT_GROUP_TYPE",
                0
            )
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "get groupType error: ${e.message}")
            0
        }
    }

    // 存储已注册的 URL 列表（用于判断所有 URL 是否完成）
    private val observedUrls = CopyOnWriteArraySet<String>()

    // 存储完成的 URL 列表（用于判断所有 URL 是否完成）
    private val completedUrls = CopyOnWriteArraySet<String>()

    // 所有 URL 完成后的回调
    private var completeCallback: (() -> Unit)? = null

    // 兜底定时器任务
    private var fallbackTimerTask: Runnable? = null

    // 主线程 Handler，用于发送延迟任务
    private val mainHandler = Handler(Looper.getMainLooper())

    // 兜底延迟时间（5秒）
    private const val FALLBACK_DELAY_MILLIS = 5000L

    /**
     * Resolved lazily on first use; if it resolves to null, reportData sends nothing.
     */
    val rnService: IRNService? by lazy { HTAliasRouter.getInstance().getService(IRNService::class.java) }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * True only for adapter positions 0 to 4 on tab 0 while enabled; for example position 5, or
     * tab 1, gives false.
     */
    fun shouldReportAtPosition(adaptPosition: Int, tabPosition: Int): Boolean {
        return adaptPosition in 0..4 && enabled && tabPosition == 0
    }

    fun reportHomeFirstScreenImageLoad(
        isSuccess: Boolean,
        url: String,
        totalTime: Long,
        modelCode: String,
        scene: String
    ) {
        try {
            // 尝试从数据源获取 url 对应的 totalTime（支持前缀匹配）
            // 遍历 urlLoadTimes，检查是否有 key 以 url 为前缀
            // 取第一个匹配的 key 对应的时间
            val matchedEntry = urlLoadTimes.entries.firstOrNull { entry ->
                entry.key.startsWith(url)
            }
            // A stored time replaces the caller's value; for example, stored 320 and caller 450
            // give totalTime 320, isHttpTime 1, c4 320 and c5 450.
            val finalTotalTime = matchedEntry?.value ?: totalTime
            val isHttpTime = matchedEntry != null
            if (matchedEntry != null) {
                LogUtils.i(
                    "ImageOptReportManager",
                    "reportDataForHomePageImageLoad: using time from data source for url=$url (matched prefix=${matchedEntry.key}), time=$finalTotalTime"
                )
            }


            // Serialized with Gson into c3; group is recomputed for each event from the cached
            // config and the DUID.
            val eventMap = mapOf(
                "isSuccess" to isSuccess,
                "group" to computeUserGroup(),
                "totalTime" to finalTotalTime.toString(),
                "modelCode" to modelCode,
                "scene" to scene,
                "isHttpTime" to if (isHttpTime) 1 else 0
            )
            // c4 holds the chosen time while c5 keeps the caller's original value whether or not a
            // stored time was used.
            val eventData = JSONObject().apply {
                put("c1", "home_firstscreen_image_load")
                put("c2", url)
                put("c3", GsonUtils.toJson(eventMap))
                put("c4", "$finalTotalTime")
                put("c5", "$totalTime")
            }
            val eventDataModel = EventData<JSONObject>().apply {
                value = eventData
            }
            LogUtils.i(
                "ImageOptReportManager",
                "eventJson:${eventData},isRnCallBackInvoke:${rnCallbackInvoked}"
            )
            // Until the RN flag is set, the event waits in pendingEvents and is sent by
            // setRnCallbackInvoked.
            if (rnCallbackInvoked) {
                reportData(eventDataModel)
            } else {
                pendingEvents.add(eventDataModel)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same event shape as the image report, but with c1 home_config_request, no stored-time lookup
     * and no c5 field.
     */
    fun reportHomeConfigRequest(
        isSuccess: Boolean,
        url: String,
        totalTime: Long,
        modelCode: String,
        scene: String
    ) {
        try {
            val eventMap = mapOf(
                "isSuccess" to isSuccess,
                "group" to computeUserGroup(),
                "totalTime" to "$totalTime",
                "modelCode" to modelCode,
                "scene" to scene
            )
            val eventData = JSONObject().apply {
                put("c1", "home_config_request")
                put("c2", url)
                put("c3", GsonUtils.toJson(eventMap))
                put("c4", "$totalTime")
            }
            val eventDataModel = EventData<JSONObject>().apply {
                value = eventData
            }
            LogUtils.i(
                "ImageOptReportManager",
                "eventJson:${eventData},isRnCallBackInvoke:${rnCallbackInvoked}"
            )
            if (rnCallbackInvoked) {
                reportData(eventDataModel)
            } else {
                pendingEvents.add(eventDataModel)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * The flag is set before the flush, so events created during it go straight to reportData;
     * passing false still flushes the queue, but later events queue again.
     */
    fun setRnCallbackInvoked(value: Boolean) {
        this.rnCallbackInvoked = value
        for (pendingEvent in pendingEvents) {
            reportData(pendingEvent)
        }
        pendingEvents.clear()
    }

    /**
     * 注册需要观察的 URL 列表
     * @param urls URL 字符串列表
     */
    fun registerObservedUrls(urls: List<String>) {
        // Replaces the observed set instead of extending it; completedUrls is kept, so URLs
        // reported complete before registration still count.
        try {
            // 先清空已观察的 URL 列表（确保每次注册时列表是干净的）
            observedUrls.clear()
            // A non-empty list is deduplicated and checked at once; an empty list fires a waiting
            // callback immediately, since there is nothing to wait for.
            if (urls.isNotEmpty()) {
                // 去重处理，确保同一个 URL 不会被重复加入
                val uniqueUrls = urls.distinct()
                observedUrls.addAll(uniqueUrls)
                if (uniqueUrls.size < urls.size) {
                    LogUtils.w(
                        "ImageOptReportManager",
                        "registerObservedUrls: removed ${urls.size - uniqueUrls.size} duplicate urls"
                    )
                }
                LogUtils.i(
                    "ImageOptReportManager",
                    "registerObservedUrls: registered ${urls.size} urls, actual unique urls: ${uniqueUrls.size}"
                )
                // 打印所有注册的 URL 列表（用于调试）
                observedUrls.forEachIndexed { index, url ->
                    LogUtils.i("ImageOptReportManager", "registerObservedUrls: unique url[$index] = $url")
                }
                // 检查是否所有 URL 都已完成（使用去重后的列表）
                checkAllUrlsCompleted(uniqueUrls)
            } else {
                LogUtils.w("ImageOptReportManager", "registerObservedUrls: urls is empty")
                // 如果 urls 为空，直接执行回调（如果已注册）
                if (completeCallback != null) {
                    LogUtils.i("ImageOptReportManager", "registerObservedUrls: urls is empty and callback exists, invoking callback")
                    invokeCallbackAndCleanup()
                }
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "registerObservedUrls error: ${e.message}")
        }
    }


    /**
     * 通知 URL 加载完成
     * @param url 完成加载的 URL
     */
    fun notifyUrlLoadComplete(url: String) {
        // Completion is recorded even when nothing is observed yet, so a later
        // registerObservedUrls can see it; blank URLs are ignored.
        try {
            LogUtils.i("ImageOptReportManager", "notifyUrlLoadComplete: url: $url")
            if (url.isBlank()) {
                return
            }
            // 记录完成的 URL
            val isAdded = completedUrls.add(url)
            // A repeated notification only logs, because completion is set membership rather than
            // a count.
            if (isAdded) {
                LogUtils.i("ImageOptReportManager", "notifyUrlLoadComplete: url saved to completedUrls, total completed: ${completedUrls.size}")
            } else {
                LogUtils.i("ImageOptReportManager", "notifyUrlLoadComplete: url already exists in completedUrls, total completed: ${completedUrls.size}")
            }
            // 检查是否所有 URL 都已完成（只有在 observedUrls 不为空时才检查）
            if (observedUrls.isNotEmpty()) {
                // 将 observedUrls 转换为 List 进行检查
                checkAllUrlsCompleted(observedUrls.toList())
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "notifyUrlLoadComplete error: ${e.message}")
        }
    }

    /**
     * 注册所有 URL 完成的回调
     * @param callback 所有 URL 完成后的回调
     */
    fun registerUrlLoadCompleteCallback(callback: () -> Unit) {
        // Replaces any earlier callback without invoking it and restarts the fallback window.
        try {
            // 先取消之前的兜底定时器（如果有）
            cancelFallbackTimer()

            // 注册新的回调（无论 completeCallback 之前是什么值，都进行注册）
            completeCallback = callback
            LogUtils.i("ImageOptReportManager", "registerUrlLoadCompleteCallback: callback registered")
            // 立即检查是否所有 URL 都已完成（只有在 observedUrls 不为空时才检查）
            if (observedUrls.isNotEmpty()) {
                LogUtils.i("ImageOptReportManager", "registerUrlLoadCompleteCallback: checking if all urls completed")
                checkAllUrlsCompleted(observedUrls.toList())
            }
            // 回调仍未执行时启动兜底定时器
            if (completeCallback != null) {
                // The callback is still set here only if the immediate check did not fire it; the
                // timer then limits the wait to FALLBACK_DELAY_MILLIS.
                startFallbackTimer()
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "registerUrlLoadCompleteCallback error: ${e.message}")
        }
    }

    /**
     * 检查所有 URL 是否都已完成
     * @param urls 需要检查的 URL 列表
     */
    private fun checkAllUrlsCompleted(urls: List<String>) {
        try {
            // An empty list never fires the callback here; the empty registration case is handled
            // in registerObservedUrls.
            if (urls.isEmpty()) {
                return
            }

            // 检查所有 URL 是否都在 completedUrls 中
            val allCompleted = urls.all { completedUrls.contains(it) }
            if (allCompleted) {
                LogUtils.i("ImageOptReportManager", "checkAndInvokeCallbackIfAllCompleted: all urls completed, invoking callback")
                invokeCallbackAndCleanup()
            } else {
                val notCompletedUrls = urls.filter { !completedUrls.contains(it) }
                LogUtils.i("ImageOptReportManager", "checkAndInvokeCallbackIfAllCompleted: ${notCompletedUrls.size} urls not completed yet: $notCompletedUrls")
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "checkAndInvokeCallbackIfAllCompleted error: ${e.message}")
        }
    }

    /**
     * 清空所有已收集的 URL 信息（包括已注册的 URL 列表、完成的 URL 列表、回调、需要加载的 URL 数据源等）
     */
    fun clearObservedUrls() {
        // Resets all URL state, including the prefix whitelist and stored times, and drops the
        // callback without invoking it; queued events and the RN flag stay as they are.
        try {
            observedUrls.clear()
            completedUrls.clear()
            completeCallback = null
            needLoadUrls.clear()
            urlLoadTimes.clear()
            // 取消兜底定时器
            cancelFallbackTimer()
            LogUtils.i(
                "ImageOptReportManager",
                "clearObservedUrls: all observed urls, completed urls and data sources cleared"
            )
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "clearObservedUrls error: ${e.message}")
        }
    }

    /**
     * 为给定 URL 设置或更新加载耗时数据源
     * 用于存储图片加载完成后的耗时时间（毫秒）
     * @param url 图片URL
     * @param totalTime 加载耗时时间（毫秒）
     */
    fun setUrlLoadTime(url: String, totalTime: Long) {
        // Stores a time only when the url starts with a registered prefix; with prefix a.jpg, the
        // url a.jpg?w=200 is stored and b.jpg is ignored. Calling again for the same url
        // overwrites the time.
        try {
            if (url.isBlank()) {
                return
            }
            val hasPrefixMatch = needLoadUrls.any { prefix ->
                url.startsWith(prefix)
            }
            if (!hasPrefixMatch) {
                LogUtils.w(
                    "ImageOptReportManager",
                    "setUrlLoadTimeDataSource: url not in needLoadUrlDataSource (no matching prefix), ignored. url=$url"
                )
                return
            }
            val oldValue = urlLoadTimes.put(url, totalTime)
            if (oldValue != null) {
                LogUtils.i(
                    "ImageOptReportManager",
                    "setUrlLoadTimeDataSource: updated url=$url, oldTime=$oldValue, newTime=$totalTime"
                )
            } else {
                LogUtils.i(
                    "ImageOptReportManager",
                    "setUrlLoadTimeDataSource: added url=$url, totalTime=$totalTime"
                )
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "setUrlLoadTimeDataSource error: ${e.message}")
        }
    }

    /**
     * 清空 URL 加载时间数据源
     */
    fun clearUrlLoadTimeDataSource() {
        // Clears only the stored times; the prefixes in needLoadUrls remain, so new times are
        // still accepted.
        try {
            urlLoadTimes.clear()
            LogUtils.i("ImageOptReportManager", "clearUrlLoadTimeDataSource: data source cleared")
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "clearUrlLoadTimeDataSource error: ${e.message}")
        }
    }

    /**
     * 批量添加需要加载的 URL 列表到数据源
     * @param urls URL 字符串列表
     */
    fun addUrlsToDataSource(urls: List<String>) {
        // Adds each distinct URL as an accepted prefix; addedCount leaves out URLs already
        // present.
        try {
            if (urls.isNotEmpty()) {
                // 去重处理
                val uniqueUrls = urls.distinct()
                var addedCount = 0
                uniqueUrls.forEach { url ->
                    if (needLoadUrls.add(url)) {
                        addedCount++
                    }
                }
                LogUtils.i(
                    "ImageOptReportManager",
                    "addUrlsToNeedLoadDataSource: added $addedCount new urls, total urls: ${needLoadUrls.size}"
                )
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "addUrlsToNeedLoadDataSource error: ${e.message}")
        }
    }

    /**
     * 添加需要加载的 URL 到数据源
     * @param url URL 字符串
     */
    fun addUrlToDataSource(url: String) {
        try {
            // Unlike addUrlsToDataSource, this rejects blank URLs; a duplicate is only logged.
            if (!url.isBlank()) {
                if (needLoadUrls.contains(url)) {
                    LogUtils.i(
                        "ImageOptReportManager",
                        "addUrlToNeedLoadDataSource: url already exists, skipped. url=$url"
                    )
                    return
                }
                needLoadUrls.add(url)
                LogUtils.i(
                    "ImageOptReportManager",
                    "addUrlToNeedLoadDataSource: added url=$url"
                )
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "addUrlToNeedLoadDataSource error: ${e.message}")
        }
    }

    /**
     * Mode 0 splits users into groups 1 and 2 by DUID hash, and an empty DUID gives 1; mode 1
     * forces group 1, any other mode forces 2, and an exception gives 1. For example, hashCode -7
     * gives abs 7, 7 % 2 = 1, group 2.
     */
    fun computeUserGroup(): Int {
        return try {
            val type = groupType
            when (type) {
                0 -> {
                    val duid = DeviceInfoUtil.getCachedDUID() ?: ""
                    if (duid.isEmpty()) {
                        1
                    } else {
                        val group = Math.abs(duid.hashCode()) % 2 + 1
                        group
                    }
                }
                1 -> 1
                else -> 2
            }
        } catch (e: Exception) {
            1
        }
    }

    /**
     * 启动兜底定时器
     * 如果5秒后回调仍未执行，则执行回调并上报兜底事件
     */
    private fun startFallbackTimer() {
        // Cancels any pending task first so only the newest one stays posted; it runs on the main
        // looper after FALLBACK_DELAY_MILLIS.
        try {
            // 先取消之前的定时器（如果有）
            cancelFallbackTimer()
            // 创建新的定时任务
            val fallbackTask = Runnable {
                onFallbackTimeout()
            }
            fallbackTimerTask = fallbackTask
            // 在主线程中延迟执行
            mainHandler.postDelayed(fallbackTask, FALLBACK_DELAY_MILLIS)
            LogUtils.i("ImageOptReportManager", "startFallbackTimer: fallback timer started (10 seconds)")
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "startFallbackTimer error: ${e.message}")
        }
    }

    /**
     * 取消兜底定时器
     */
    private fun cancelFallbackTimer() {
        try {
            // Removes only the task this object stored, and does nothing when no timer is pending.
            fallbackTimerTask?.let { task ->
                mainHandler.removeCallbacks(task)
                fallbackTimerTask = null
                LogUtils.i("ImageOptReportManager", "cancelFallbackTimer: fallback timer cancelled")
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "cancelFallbackTimer error: ${e.message}")
        }
    }

    /**
     * 兜底定时器超时处理
     * 如果回调仍处于注册状态，执行回调并上报兜底事件
     */
    private fun onFallbackTimeout() {
        // Acts only if the callback is still registered, meaning no completion check or clear
        // fired it during the delay; the fallback event is reported after the callback runs.
        try {
            LogUtils.w("ImageOptReportManager", "startFallbackTimer: 10 seconds timeout, invoking callback as fallback")
            // 如果回调已注册，执行回调
            if (completeCallback != null) {
                // 清除定时任务
                fallbackTimerTask = null
                // 执行回调
                invokeCallbackAndCleanup()
                // 上报兜底事件
                reportFallbackEvent()
            }
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "startFallbackTimer: fallback callback error: ${e.message}")
        }
    }


    /**
     * 执行回调并清理状态
     */
    private fun invokeCallbackAndCleanup() {
        // Cancels the timer before invoking, so a pending fallback task does not run the same
        // callback again.
        try {
            // 取消兜底定时器
            cancelFallbackTimer()
            // 执行回调
            completeCallback?.invoke()
            // 清空回调
            completeCallback = null
        } catch (e: Exception) {
            LogUtils.e("ImageOptReportManager", "invokeCallbackAndCleanup error: ${e.message}")
        }
    }

    /**
     * 上报兜底事件（home_urls_listener_reveal）
     * 兜底定时器超时后调用
     */
    private fun reportFallbackEvent() {
        // Goes straight to reportData, bypassing pendingEvents even when the RN flag is not yet
        // set.
        try {
            val eventData = JSONObject().apply {
                put("c1", "home_urls_listener_reveal")
                put("c4", "$${System.currentTimeMillis()}")
            }
            val eventDataModel = EventData<JSONObject>().apply {
                value = eventData
            }
            LogUtils.i(
                "ImageOptReportManager",
                "eventJson:${eventData},isRnCallBackInvoke:${rnCallbackInvoked}"
            )
            reportData(eventDataModel)
        } catch (e: Exception) {
            // 静默处理异常，不影响主流程
        }
    }

    /**
     * 获取已注册的 URL 数量（用于调试）
     */
    fun getObservedUrlCount(): Int {
        return observedUrls.size
    }

    // 判断是否可以上报事件
    val isEnabled: Boolean
        get() = enabled

    // 判断reactnative回调是否已经执行
    val isRnCallbackInvoked: Boolean
        get() = rnCallbackInvoked

    // 统一的事件上报
    private fun reportData(eventData: EventData<JSONObject>) {
        // Events are dropped, not retried, when the RN service is null or not download-ready;
        // otherwise they are sent through track proxy 0 as a custom_monitor event in the monitor
        // group.
        val service = rnService
        val isDownloadReady = service != null && service.isDownloadReady()
        if (isDownloadReady) {
            LogUtils.i(
                "ImageOptReportManager",
                "reportData:${eventData.value}"
            )
            val statisticsProxy: IStatistics? =
                HTStoreFacade.getInstance().getTrackProxy(0)
            statisticsProxy?.trackGroupEvent("monitor", "custom_monitor", eventData)
        }
    }
}
