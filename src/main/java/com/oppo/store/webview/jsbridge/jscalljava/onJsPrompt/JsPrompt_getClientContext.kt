/*
 * Answers the page's request for device and app details as a JSON object. The first successful
 * call builds the object from the device utilities and stores it in cachedContext, and later calls
 * on the same instance reuse it. When the WebView's current URL fails the host check, the page
 * gets a copy with the two device identifiers removed, and the cached object stays unchanged. The
 * result is always delivered through the prompt callback as a success.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.content.Context
import android.webkit.WebView
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.webview.util.SystemPropertyUtils
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_getClientContext")
class JsPrompt_getClientContext : IJsBridge {

    private val tag = WebViewConstants.webTagPrefix + this::class.java.simpleName

    /**
     * Filled on the first execute and not refreshed afterwards. If building returns null, it stays
     * null, so the next call tries to build it again.
     */
    private var cachedContext: JSONObject? = null

    /**
     * Returns null when there is no Context, or when any put throws JSONException. In that case
     * the caller caches nothing.
     */
    private fun buildClientContext(context: Context?, url: String?): JSONObject? {
        if (context == null) return null
        return try {
            JSONObject().apply {
                put("model", DeviceInfoUtil.getModel())
                put("ColorOsVersion", DeviceInfoUtil.getColorOSVersion())
                put("romBuildDisplay", SystemPropertyUtils.getSystemProperty("ro.build.display.id", ""))
                put("isOPPOExp", false)
                put("packagename", WebViewConstants.extraKeyOne)
                put("appVersion", DeviceInfoUtil.getVersionCode(context))
                put("language", DeviceInfoUtil.getLanguage())
                put("languageTag", "zh-CN")
                put("brand", DeviceInfoUtil.getBrand())
                put("ouid", DeviceInfoUtil.getCachedOUID())
                put("duid", DeviceInfoUtil.getCachedDUID())
            }
        } catch (e: JSONException) {
            LogUtils.e(tag, "exception = ${e.message}")
            null
        }
    }

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val promptData = extendData as? JsPromptData ?: return
            val handler = promptData.activityHandler
            val reference = handler.reference
            val callback = promptData.callback
            val hostAllowed = HostDomainCenter.allowWebViewActivity(mWebView.url)
            // A disallowed host is only logged at this point. The request still goes on, and the
            // only difference is that the identifiers are stripped from the reply below.
            if (!hostAllowed) {
                LogUtils.warn(tag, "navigationCallJsVersion no verify Host")
            }
            if (cachedContext == null) {
                val context = mWebView.unwrapContext()
                cachedContext = buildClientContext(context, mWebView.tag as String)
            }
            // Example: an allowed host gets cachedContext itself, including ouid and duid. A
            // disallowed host gets a new copy without them. If building failed, result is null and
            // the callback still reports true.
            val result = if (hostAllowed) cachedContext else cachedContext?.let { withoutDeviceIds(it) }
            JavaCallJs.invokeCallback(callback, true, result, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies by serializing to a string and parsing it back, so removing keys never touches the
     * cached object that later calls share.
     */
    private fun withoutDeviceIds(source: JSONObject): JSONObject {
        val copy = JSONObject(source.toString())
        copy.remove("ouid")
        copy.remove("duid")
        return copy
    }

}
