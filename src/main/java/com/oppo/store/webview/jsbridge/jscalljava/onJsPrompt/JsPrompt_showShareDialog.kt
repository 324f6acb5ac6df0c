/*
 * Copies share parameters from the page's JSON into a Bundle and posts them in a handler message,
 * along with the JS callback, for the page's activity to handle. If the activity reference is
 * gone, a failure is reported to JS and nothing is posted. The callback travels in msg.obj, so the
 * code handling the message receives it together with the bundle.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

/**
 * Description: 显示分享对话框
 * 分享参数通过 handler 发给页面所在 Activity
 */
@JsBridge(jsMethodName = "JsPrompt_showShareDialog")
class JsPrompt_showShareDialog : IJsBridge {

    /**
     * The shared web tag prefix plus the class's simple name, used for this bridge's error log.
     */
    private val logTag = WebViewConstants.webTagPrefix + JsPrompt_showShareDialog::class.java.simpleName

    /**
     * JS网页通过prompt调用此方法
     *
     * @param data               JS传递过来的参数
     * @param jsCallbackMethodName JS自己的JS回调方法名字
     */
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val activityHandler = extendData.activityHandler
                val activity = activityHandler.reference

                val jsCallback = extendData.callback

                // With no activity behind the handler, JS receives false and an error string, the
                // failure is logged, and nothing is posted.
                if (activityHandler.reference == null) {
                    JavaCallJs.sendResultTo(jsCallback, false, null, "handler is null or activity is null !!!")
                    LogUtils.e(logTag, "handler is null !!!")
                    return
                }

                // Missing keys fall back to the empty string from optString, 0 from optInt and
                // false from optBoolean, so the bundle holds every key except bizData even when
                // the page omits them.
                val title = data.optString("title")
                val url = data.optString("url")
                val picPath = data.optString("picPath")
                val describe = data.optString("describe")
                val platformType = data.optInt("platform")
                val isMiniProgram = data.optBoolean("isMiniProgram")
                val miniProgramUrl = data.optString("miniProgramUrl")
                val customShow = data.optString("customShow")
                val shareType = data.optString("shareType")
                val pageTitle = data.optString("page_title")
                val sharePosition = data.optString("share_position")
                val plainText = data.optString("plainText")
                val rebate = data.optString("rebate")
                // null when bizData is missing or is not a JSON object.
                val bizData = data.optJSONObject("bizData")

                val bundle = Bundle()
                // The bundle keys mirror the JSON keys exactly, including page_title and
                // share_position.
                bundle.putString("title", title)
                bundle.putString("url", url)
                bundle.putString("picPath", picPath)
                bundle.putString("describe", describe)
                bundle.putInt("platform", platformType)
                bundle.putBoolean("isMiniProgram", isMiniProgram)
                bundle.putString("miniProgramUrl", miniProgramUrl)
                bundle.putString("customShow", customShow)
                bundle.putString("shareType", shareType)
                bundle.putString("page_title", pageTitle)
                bundle.putString("share_position", sharePosition)
                bundle.putString("plainText", plainText)
                bundle.putString("rebate", rebate)
                // bizData is passed as its JSON string form; when it is absent, the key is left
                // out of the bundle entirely.
                if (bizData != null) {
                    bundle.putString("bizData", bizData.toString())
                }

                // 2147483643：分享消息
                val msg = activityHandler.obtainMessage(2147483643)
                // The receiver gets the callback from obj and the share fields from data.
                msg.obj = jsCallback
                msg.data = bundle
                activityHandler.sendMessage(msg)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
