/*
 * Locks the hosting activity's orientation from the page's isLandScape flag: true requests
 * landscape, and false or a missing key requests portrait; no reply is sent to the page.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.content.pm.ActivityInfo
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

/*
* //设置屏幕方向为横屏还是竖屏
* */
@JsBridge(jsMethodName = "setFullScreenOrientationModel")
class JsBridge_setFullScreenOrientationModel : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val isLandScape = data.optBoolean("isLandScape", false)
            // With a non-Activity context, the as? cast yields null and the call changes nothing.
            val activity = mWebView.unwrapContext() as? Activity
            activity?.requestedOrientation = if(isLandScape){
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
