/*
 * Shows or hides the system navigation bar of the WebView's activity from the page's show flag; a
 * missing flag reads as false and hides it. On API 30 and above it uses the window's
 * WindowInsetsController, and below that it sets legacy system UI flags on the decor view. No
 * reply is sent to the page.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

@JsBridge(jsMethodName = "showNavigationBar")
class JsBridge_showNavigationBar : IJsBridge {

    private fun setNavigationBarVisible(activity: Activity, show: Boolean) {
        val window = activity.window ?: return
        // API 30 introduced WindowInsetsController, which replaces the systemUiVisibility flags
        // used in the else branch.
        if (Build.VERSION.SDK_INT >= 30) {
            // 获取新 API 的 Controller
            window.insetsController?.run {
                if (show) {
                    // 显示导航栏
                    show(WindowInsets.Type.navigationBars())
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
                } else {
                    // 隐藏导航栏
                    hide(WindowInsets.Type.navigationBars())
                    // While hidden, a swipe reveals the bars only transiently, and they hide
                    // again.
                    systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        } else {
            val uiOptions: Int
            if (show) {
                // SYSTEM_UI_FLAG_VISIBLE is 0, so assigning it clears every visibility flag on the
                // decor view, not only the navigation flags.
                uiOptions = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                // IMMERSIVE_STICKY makes a swipe reveal the bar transiently, matching the API 30
                // branch.
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            window.decorView?.systemUiVisibility = uiOptions
        }

    }

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        LogUtils.log("showNavigationBar invoke data is $data")
        // A non-Activity context makes the call return before the try, and exceptions inside it
        // are swallowed silently.
        val activity = mWebView.unwrapContext() as? Activity ?: return
        try {
            val show = data.optBoolean("show")
            setNavigationBarVisible(activity, show)
        } catch (e: Exception) {

        }
    }

}
