/*
 * Opens a native screen described by the page's JSON. Gson maps the request onto an IntentJson,
 * and WebBrowserActivity targets whose URI asks for a popup or transparent launch are redirected
 * to TransparentWebBrowserActivity. The intent is then built and passed to startIntentOrDeepLink,
 * where product pages take the deep link route instead. Finally the JS callback reports whether a
 * launch was attempted, or false if anything threw.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.WebView
import com.google.gson.Gson
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.PatternUtil
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_startActivity")
class JsPrompt_startActivity : IJsBridge {
    /**
     * 启动activity，商品页走deeplink
     */
    private fun startIntentOrDeepLink(content: Context?, intentJson: IntentJson, intent: Intent?) {
        // A null context or intent starts nothing and raises no error; the caller's started flag
        // reflects this case.
        if (content != null && intent != null) {
            //如果是商品页，走deeplink
            if (!TextUtils.isEmpty(intentJson.dataUri) && PatternUtil.find(intentJson.dataUri, "/product/index[\\s\\S]*")) {
                // The product deep link needs an Activity, so with any other Context this branch
                // does nothing.
                if (content is Activity) {
                    DeepLinkInterpreter(intentJson.dataUri).operate(content, null)
                }
            } else {
                content.startActivity(intent)
            }
        }
    }

    override fun execute(
        mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?
    ) {
        try {
            if (extendData is JsPromptData) {
                val content = extendData.activityHandler.reference
                val callbackID = extendData.callback
                val gson = Gson()
                val intentJson = gson.fromJson(data.toString(), IntentJson::class.java)
                //压区启动新的透明webview页面
                val className = intentJson.className
                if (className != null && className.contains("WebBrowserActivity")) {
                    val dataUri = intentJson.dataUri
                    if (dataUri != null && dataUri.contains("c_launch_type=popup")) {
                        // className must be rewritten before json2Intent, so the intent built
                        // below targets the transparent page rather than the original class.
                        intentJson.className = "com.oppo.store.web.TransparentWebBrowserActivity";
                    } else {
                        //c_launch_type=transparent 同样启动透明页面
                        val dataUri = intentJson.dataUri
                        if (dataUri != null && dataUri.contains("c_launch_type=transparent")) {
                            intentJson.className = "com.oppo.store.web.TransparentWebBrowserActivity"
                        }
                    }
                }
                val intent = intentJson.json2Intent(content)
                //如果是商品页，使用deeplink跳转
                startIntentOrDeepLink(content, intentJson, intent)
                // This repeats the branch choice in startIntentOrDeepLink. The result is true when
                // context and intent exist and either the context is an Activity or the URI is not
                // a product page. For example, a "/product/index" URI with a non-Activity context
                // gives false.
                val started = content != null && intent != null && (content is Activity ||
                        TextUtils.isEmpty(intentJson.dataUri) || !PatternUtil.find(intentJson.dataUri, "/product/index[\\s\\S]*"))
                JavaCallJs.invokeCallback(callbackID, started, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The page still receives a false result when parsing, intent building or launching
            // throws partway.
            if (extendData is JsPromptData) {
                JavaCallJs.invokeCallback(extendData.callback, false, null, null)
            }
        }
    }
}
