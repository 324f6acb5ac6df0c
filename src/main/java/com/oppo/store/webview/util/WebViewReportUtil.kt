/*
 * Builds analytics events for the web container as JSONObjects with positional keys c1 to c8. In
 * every event, c1 holds the event name. Each event is sent through sendEvent to ServerContainer's
 * reporter. The report methods take all values as parameters. The public timing fields are
 * separate mutable state that callers set and read themselves.
 */
package com.oppo.store.webview.util

import android.text.TextUtils
import com.oppo.store.webview.manager.init.server.ServerContainer
import org.json.JSONObject

/**
 * web组件中埋点上报
 */
object WebViewReportUtil {

    /**
     * These are plain shared fields that any caller may overwrite; nothing here resets them
     * between pages.
     */
    var webViewInitCost: Long = 0L
    var totalCost: Long = 0L
    var h5LoadCost: Long = 0L
    var pageLoadTime: Long = 0L

    /** When the web container started creating its WebView, and how long that took (ms). */
    var createStartTime: Long = 0L
    var createCostTime: Long = 0L

    /**
     * 上报开关
     */
    var reportEnabled: Boolean = true

    /**
     * Event names go into c1; the meaning of c2 and later keys depends on which event they belong
     * to.
     */
    private const val EVENT_OPEN_COST = "web_open_cost"
    private const val EVENT_LOAD_ERROR = "web_load_error"
    private const val EVENT_WHITE_PAGE = "web_white_page"
    private const val EVENT_WHITE_PAGE_RELOAD = "web_white_page_reload"
    private const val EVENT_JSBRIDGE_COST = "web_jsbridge_cost"
    private const val EVENT_IMAGE_NATIVE_LOAD = "web_image_native_load"

    /**
     * 网页容器耗时
     * @param total_cost 总耗时
     * @param webview_init_cost webview的初始化耗时
     * @param h5_load_cost H5加载到展示可见的耗时
     */
    fun reportOpenCost(
        url: String,
        total_cost: Long,
        webview_init_cost: Long,
        isFirst: Boolean,
        h5_load_cost: Long,
        isFromPool: Boolean
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("c1", EVENT_OPEN_COST)
        jsonObject.put("c2", url)
        // Field positions differ per event: here c3 is the total cost, while in reportWhitePage it
        // is the white rate and in reportLoadError the error type.
        jsonObject.put("c3", total_cost)
        jsonObject.put("c4", webview_init_cost)
        jsonObject.put("c5", isFirst)
        jsonObject.put("c6", h5_load_cost)
        jsonObject.put("c8", isFromPool)

        sendEvent(jsonObject)
    }

    /**
     * 白页错误率
     */
    fun reportWhitePage(url: String?, whiteRate: Float) {
        val jsonObject = JSONObject()
        jsonObject.put("c1", EVENT_WHITE_PAGE)
        // JSONObject.put with a null value removes the key, so a null url leaves c2 out of the
        // event instead of storing null.
        jsonObject.put("c2", url)
        jsonObject.put("c3", whiteRate)
        sendEvent(jsonObject)
    }

    /**
     * 白页重试结果
     */
    fun reportWhitePageReload(url: String?, result: Boolean){
        val jsonObject = JSONObject()
        jsonObject.put("c1", EVENT_WHITE_PAGE_RELOAD)
        jsonObject.put("c2", url)
        jsonObject.put("c3", result)
        sendEvent(jsonObject)
    }

    /**
     * 网页加载错误率
     */
    fun reportLoadError(url: String, type: Int, networkType: Int, msg: String) {
        val jsonObject = JSONObject()
        jsonObject.put("c1", EVENT_LOAD_ERROR)
        jsonObject.put("c2", url)
        jsonObject.put("c3", type)
        jsonObject.put("c4", networkType)
        jsonObject.put("c5", msg)
        sendEvent(jsonObject)
    }

    /**
     * JSBridge耗时
     * @param methodName 路由｜路由拼接
     * @param data 入参
     * @param costTime 耗时
     */
    fun reportJsBridgeCost(
        methodName: String?,
        data: String?,
        costTime: Long,
        refactor: Int
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("c1", EVENT_JSBRIDGE_COST)
        // A null method name becomes an empty string so c2 is always present, while c3 is added
        // only for non-empty data.
        jsonObject.put("c2", methodName ?: "")
        if (!data.isNullOrEmpty()) {
            jsonObject.put("c3", data)
        }
        jsonObject.put("c4", costTime)
        jsonObject.put("c5", refactor)

        sendEvent(jsonObject)
    }

    /**
     * 图片接管上报接口
     * @param url 网页url
     * @param imageUrl 图片链接
     * @param cacheType 拉取类型
     * @param imageSize 图片大小
     */
    fun reportImageLoad(
        url: String,
        imageUrl: String?,
        cacheType: Int,
        imageSize: Double,
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("c1", EVENT_IMAGE_NATIVE_LOAD)
        jsonObject.put("c2", url)
        // A null imageUrl leaves c3 out, for the same JSONObject.put reason.
        jsonObject.put("c3", imageUrl)
        jsonObject.put("c4", cacheType)
        jsonObject.put("c5", imageSize)
        // The payload is built first, but an empty page url only produces a debug log and nothing
        // is sent.
        if (TextUtils.isEmpty(url)) {
            //网页url为空，不上报
            ServerContainer.getLogger().d("WebViewReportUtil", "图片接管上报，网页url为空：url=${url}，imageUrl=${imageUrl}")
        } else {
            sendEvent(jsonObject)
        }
    }

    /**
     * 上报JsBridge方法调用，token 传递相关事件
     * @param url 当前页面 URL
     * @param bridgeMethod 调用的 Bridge 方法名
     * @param success 是否成功
     * @param tokenEmpty 传递的 token 是否为空
     * @param costTime 耗时（ms）
     * @param errorMsg 错误信息，可选
     */
    fun reportBridgeCall(
        url: String?,
        bridgeMethod: String,
        success: Boolean,
        tokenEmpty: Boolean,
        costTime: Long,
        errorMsg: String? = null
    ) {
        // A null url drops the event without logging.
        if (url == null) return
        // 直接放行
        if (url.startsWith("https://promo.example/bp/") || url.startsWith("https://mall.example/cn/app/product/index")) {
            // URLs under these two fixed prefixes are never reported.
            return
        } else {
            val params = JSONObject()
            params.put("c1", "web_token_bridge_call")
            params.put("c2", url)
            params.put("c3", bridgeMethod)
            // This event encodes its flags as 1 or 0, while reportOpenCost and
            // reportWhitePageReload store raw booleans.
            params.put("c4", if (success) 1 else 0)
            params.put("c5", if (tokenEmpty) 1 else 0)
            params.put("c6", costTime)
            if (!errorMsg.isNullOrEmpty()) {
                params.put("c7", errorMsg)
            }
            sendEvent(params)
        }
    }


    /**
     * Every report method ends here, and the method is public, so callers can also send an event
     * they build themselves.
     */
    fun sendEvent(eventJson: JSONObject) {
        ServerContainer.getReporter().report("", eventJson)
    }

}
