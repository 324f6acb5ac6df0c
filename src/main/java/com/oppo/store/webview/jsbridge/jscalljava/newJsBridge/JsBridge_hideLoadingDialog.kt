/*
 * Hides the LoadingDialog kept as a tag on the WebView under R.id.loading_dialog. If the tag is
 * absent or holds some other type, nothing happens, and no script callback is sent either way.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.base.widget.view.LoadingDialog
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.R
import org.json.JSONObject

@JsBridge(jsMethodName = "hideLoadingDialog")
class JsBridge_hideLoadingDialog : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            var loadingDialog = mWebView.getTag(R.id.loading_dialog)
            if (null != loadingDialog && loadingDialog is LoadingDialog) {
                loadingDialog.hideLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
