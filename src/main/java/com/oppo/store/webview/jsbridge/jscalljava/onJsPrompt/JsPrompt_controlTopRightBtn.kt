/*
 * Lets a page configure the top right button. The JSON fields are copied into a
 * TopRightControlBean, the bean is posted to the activity's handler, and the page is told success
 * at once. Success is reported as soon as the message is queued, before the handler has applied
 * anything.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.webkit.WebView
import androidx.annotation.Keep
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.TopRightControlBean
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import org.json.JSONObject

@Keep
@JsBridge(jsMethodName = "JsPrompt_controlTopRightBtn")
class JsPrompt_controlTopRightBtn : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val mActivityHandler = extendData.activityHandler
                val mWeakActivity = extendData.activityHandler.reference
                val mCallback = extendData.callback

                val topRightControlBean = TopRightControlBean()
                // This inner try keeps a bad field from stopping the message. The bean is then
                // sent with whatever fields were set before the failure.
                try {
                    // A missing "showType" becomes 0, and missing text fields become empty
                    // strings.
                    topRightControlBean.showType = data.optInt("showType", 0)
                    topRightControlBean.showText = data.optString("showText")
                    topRightControlBean.clickAction = data.optString("clickAction")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // 2147483646: top right button control
                val msg = mActivityHandler.obtainMessage(2147483646)
                msg.obj = topRightControlBean
                mActivityHandler.sendMessage(msg)
                // The page's callback is answered here, not by the handler, because the bean takes
                // the message object.
                JavaCallJs.sendResult(mCallback, true, null, null)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
