/*
 * Answers a page's request for the installed version of a package right here on the calling
 * thread, without going through the handler. The extra type check, the activity reference check
 * and the host check run first, and each later failure ends with a failure result. An empty
 * package name gets a success result with no data. Otherwise the version from
 * DeviceInfoUtil.getApkVersion is returned under "apkVersion".
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.text.TextUtils
import android.webkit.WebView
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.ContextGetter
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_getAppVersion")
class JsPrompt_getAppVersion : IJsBridge {

    private val logTag: String = WebViewConstants.webTagPrefix + this.javaClass.simpleName

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val mActivityHandler = extendData.activityHandler
                val mWeakActivity = extendData.activityHandler.reference
                val mCallback = extendData.callback
                // The activity reference is checked even though no message is sent to the handler
                // here, so a closed activity still stops the lookup.
                if (mActivityHandler.reference == null) {
                    JavaCallJs.sendResult(mCallback, false, null, "handler is null or activity is null !!!")
                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }
                if (!HostDomainCenter.allowWebViewActivity(mWebView.url)) {
                    LogUtils.info(logTag, "getAppVersion no verify Host")
                    JavaCallJs.sendResult(mCallback, false, null, "no verify Host")
                    return
                }
                val packageName = data.optString("packageName")
                // This is also true for a missing key, since optString returns an empty string
                // then.
                if (TextUtils.isEmpty(packageName)) {
                    JavaCallJs.sendResult(mCallback, true, null, null)
                } else {
                    val version = DeviceInfoUtil.getApkVersion(ContextGetter.getContext(), packageName)
                    try {
                        val jsonObject = JSONObject()
                        // JSONObject.put with a null value removes the key, so if getApkVersion
                        // returns null the page gets success with an empty object.
                        jsonObject.put("apkVersion", version)
                        JavaCallJs.sendResult(mCallback, true, jsonObject, null)
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
