/*
 * Shows or updates a loading dialog for the page, caching one LoadingDialog per WebView in a view
 * tag so that repeated calls reuse it. Each call refreshes the text, countdown and cancelable
 * setting, sets a listener bound to this call's callback name, and shows the dialog only if it is
 * not already visible. When the dialog reports a finish, the type it passes is posted to the page
 * as {canceled: type}.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.base.widget.view.DisMissTypeListener
import com.heytap.store.base.widget.view.LoadingDialog
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.R
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.isInActivity
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "showLoadingDialog")
class JsBridge_showLoadingDialog : IJsBridge {

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        // Returns with no reply when the WebView is not hosted in an activity.
        if (!mWebView.isInActivity()) {
            return
        }
        try {
            val content = data.optString("content")
            val prefix = data.optString("prefix")
            val suffix = data.optString("suffix")
            // countdown reads as 0 when the key is absent.
            val countdown = data.optInt("countdown")
            // Defaults to true only when the key is absent; a present value that is not
            // boolean-like reads as false through optBoolean.
            val cancelable = if (data.has("isCancelable")) {
                data.optBoolean("isCancelable")
            } else {
                true
            }
            // The as? cast turns a missing or foreign tag value into null, so a new dialog is
            // created and stored under the tag.
            var loadingDialog = mWebView.getTag(R.id.loading_dialog) as? LoadingDialog
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(
                    mWebView.unwrapContext()
                )
                mWebView.setTag(R.id.loading_dialog, loadingDialog)
            }
            loadingDialog.setText(content, prefix, suffix, countdown)
            loadingDialog.setCancelable(cancelable)
            loadingDialog.setFinishListener(object : DisMissTypeListener {
                override fun cancel(type: Int) {
                    try {
                        val result = JSONObject()
                        result.put("canceled", type)
                        InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", result, mWebView)
                    } catch (e: JSONException) {
                    }
                }
            })
            // The check avoids calling show() again on a dialog that an earlier call already made
            // visible.
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
