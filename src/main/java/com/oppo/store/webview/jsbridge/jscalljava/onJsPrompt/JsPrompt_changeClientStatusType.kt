/*
 * Passes a page's request to switch the container's status type to the hosting Activity's handler
 * as message 71, with statusType in a Bundle. Only JsPromptData extendData is handled, and nothing
 * is sent back to the page from here.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

/**
 * 通知容器切换状态类型
 */
@JsBridge(jsMethodName = "JsPrompt_changeClientStatusType")
class JsPrompt_changeClientStatusType : IJsBridge {
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try{
            if(extendData is JsPromptData){
                val activityHandler = extendData.activityHandler
                val mainWebViewActivity = activityHandler.reference
                val callback = extendData.callback

                // A missing statusType is still sent, as an empty string, rather than skipped.
                val statusType = data.optString("statusType", "")
                val bundle: Bundle = Bundle()
                bundle.putString("statusType", statusType)
                // status type message
                val msg = activityHandler.obtainMessage(71)
                msg.data = bundle
                activityHandler.sendMessage(msg)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
}
