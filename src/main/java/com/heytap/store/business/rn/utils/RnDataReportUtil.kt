/*
 * Builds monitoring events for the React Native layer and sends them through the store's tracking
 * proxy. Every reporter assembles a JSONObject and funnels it into trackEvent, which wraps the
 * object in EventData and sends it only when APM reporting is enabled. The network-error and
 * product-page reporters are gated by ConfigUtil switches. They put a serialized JSON string under
 * "c2", with "c1" naming the event kind. reportProductRouter checks a bundle route list and
 * delegates to reportProductPage with a fixed "/product/index" url, so the url check there always
 * passes.
 */
package com.heytap.store.business.rn.utils

import com.heytap.store.apm.ApmClient
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.ErrorCode
import com.heytap.store.base.core.http.HttpException
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.business.rn.bean.RNBundleRouterInfo
import com.heytap.store.business.rn.bean.ReportBundleData
import com.heytap.store.business.rn.config.ConfigUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import org.json.JSONObject

object RnDataReportUtil {

    private val TAG = "RnDataReportUtil"

    /**
     * @param eventGroup 事件分组
     * @param event 事件名
     * @param eventJson 传入的字段
     */
    fun trackEvent(eventGroup: String = "monitor", event: String, eventJson: JSONObject) {
        // Any exception from logging, wrapping or sending is caught and logged here, so a tracking
        // failure never reaches the caller.
        try {
            if (ApmClient.debug) {
                LogUtils.printLog(TAG, "eventTrackOBus eventJson: $eventJson")
            }
            val eventData = EventData<Any>()
            eventData.value = eventJson
            // EventData is built even when reporting is disabled; only the send is skipped.
            if (ApmClient.isReportEnabled()) {
                val baseAppServiceProxy = HTStoreFacade.getInstance().getTrackProxy(0)
                // A null proxy drops the event silently through the safe call.
                baseAppServiceProxy?.trackGroupEvent(
                        eventGroup,
                        event,
                        eventData
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.printLog(TAG, "eventTrackOBus error: $e")
        }
    }

    /**
     * 上报 DOM 监控事件
     */
    fun reportDomMonitor(eventJson: JSONObject) {
        trackEvent(event = "dom_monitor", eventJson = eventJson)
    }

    /**
     * 上报 OReactActivity 的 Intent 信息
     */
    fun reportActivityIntent(pageInfo: String, msg: String?, pageUrl: String?) {
        // A null or empty message means there is nothing to report, so no event is built.
        if (msg.isNullOrEmpty()) {
            return
        }

        val eventJson = JSONObject().apply {
            put("page_info", "OReactActivity_$pageInfo")
            put("msg", msg)
            // A null pageUrl leaves "page_url" out, because JSONObject.put with a null value
            // removes the key.
            put("page_url", pageUrl)
        }
        LogUtils.printLog(TAG, "reportRnActivityIntent eventJson : $eventJson")
        reportDomMonitor(eventJson)
    }

    /**
     * 上报 RN 动态配置
     */
    fun reportDynamicConfig(list: MutableList<ReportBundleData>) {
        try {
            val eventJson = JSONObject().apply {
                put("c1", "rn_dynamic_config")
                // The whole list is serialized to one JSON string, so "c2" holds text rather than
                // a nested array.
                put("c2", GsonUtils.toJsonString(list))
            }.also {
                LogUtils.printLog(TAG, "reportRnDynamicConfig c2 : ${it.opt("c2")}")
            }

            trackEvent(event = "custom_monitor", eventJson = eventJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断网络异常情况
     */
    fun reportNetworkError(url: String?, throwable: Throwable?) {
        // Three gates run in order before anything is built: a non-empty url, the config switch,
        // and an exact path match.
        if (url.isNullOrEmpty()) {
            return
        }

        if (!ConfigUtil.getRnNetworkErrorTrackSwitch()) {
            return
        }

        // The comparison is exact equality, so a url with a query string or host does not match
        // and is not reported.
        if (url != "/cms-business/goods/detail") {
            return
        }

        try {
            val eventJson = JSONObject().apply {
                put("c1", "rn_network_error_track")

                val c2Json = JSONObject().apply {
                    put("noNetwork", !ConnectivityManagerProxy.isAvailable(
                            ContextGetterUtils.getContext()))
                    // This is true only when the code parsed from the throwable equals
                    // NETWORK_ERROR.
                    put("networkError", (HttpException.parseThrowable(throwable).errorCode == ErrorCode.NETWORK_ERROR))
                    if (throwable != null) {
                        // The cause is checked first, falling back to the throwable itself when it
                        // has none. The key is absent when throwable is null.
                        put("netError", isOStoreStateNetError(throwable.cause
                                ?: throwable
                        ))
                    }

                    // A null throwable yields an empty string. Longer text is cut to its first 800
                    // characters, so a 1000-character description keeps 800.
                    var error = "${throwable ?: ""}"
                    if (error.length > 800) {
                        error = error.substring(0, 800)
                    }
                    put("errorInfo", error
                    )
                }

                // c2 is stored as a string, matching the format of the other custom_monitor
                // reporters.
                put("c2", c2Json.toString()
                )
            }
            LogUtils.printLog(TAG, "reportRnNetworkError eventJson : $eventJson")

            trackEvent(event = "custom_monitor", eventJson = eventJson)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.printLog(TAG, "reportRnNetworkError error: $e")
        }
    }

    /**
     * 判断商详路由是否匹配上
     */
    fun reportProductPage(
        url: String?,
        label: String,
        errorInfo: String,
        throwable: Throwable? = null
    ) {
        if (url.isNullOrEmpty()) {
            return
        }

        if (!ConfigUtil.getRnProductPageTrackSwitch()) {
            return
        }

        try {
            // This uses contains rather than equality, so any url containing "/product/index"
            // qualifies. Other urls return without reporting.
            if (url.contains("/product/index")) {
                val eventJson = JSONObject().apply {
                    put("c1", "rn_product_page_track")

                    val c2Json = JSONObject().apply {
                        put("label", label)
                        var error = ""
                        // The throwable text, capped at 800 characters, is appended to errorInfo
                        // with no separator, so "A" plus an exception gives "A" followed directly
                        // by its description.
                        throwable?.let { it ->
                            error = "$throwable"
                            if (error.length > 800) {
                                error = error.substring(0, 800)
                            }
                        }
                        put("errorInfo", errorInfo + error)
                    }

                    put("c2", c2Json.toString())
                }
                LogUtils.printLog(TAG, "reportRnProductPage eventJson : $eventJson")

                trackEvent(event = "custom_monitor", eventJson = eventJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.printLog(TAG, "reportRnProductPage error: $e")
        }
    }

    fun reportProductRouter(
        label: String,
        list: MutableList<RNBundleRouterInfo>? = null
    ) {
        // The switch is checked here so the list is not scanned when tracking is off.
        // reportProductPage checks it again.
        if (!ConfigUtil.getRnProductPageTrackSwitch()) {
            return
        }

        if (list.isNullOrEmpty()) {
            // The fixed "/product/index" url passes both url checks in reportProductPage.
            reportProductPage("/product/index", label, "为空")
        } else {
            var containsProductDetail = false
            // Every entry is scanned. The flag becomes true only on an exact path match.
            list.forEach { info ->
                if (info.path == "/product/index") {
                    containsProductDetail = true
                }
            }
            // A report is sent only when no entry matched. A list containing the route produces
            // nothing.
            if (!containsProductDetail) {
                reportProductPage("/product/index", label, "不包含商详路由")
            }
        }
    }
}
