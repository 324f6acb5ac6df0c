/*
 * Launches a named Activity in another installed app, using packageName and activityPath from the
 * script data. It first checks that the app is installed, then builds an explicit launcher Intent
 * for that component. It refuses the component when it resolves as not exported, and otherwise
 * starts it. The script gets code 0 on start and code 1 with a message when the package name is
 * empty, the app is missing, the component is not found, or anything else throws.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.webkit.WebView
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

/**
 * 跳转其他应用
 */
@JsBridge(jsMethodName = "jumpToSpecifyApp")
class JsBridge_jumpToSpecifyApp : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            val packageName = data.optString("packageName")
            val activityPath = data.optString("activityPath")
            // A missing packageName comes back empty from optString and is rejected here before
            // any lookup.
            if (packageName == null || packageName.isEmpty()) {
                InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, "参数解析异常", mWebView)
                return
            }
            if (DeviceInfoUtil.hasInstalledApk(mWebView.unwrapContext() as Activity?, packageName)) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.setPackage(packageName)
                val cn = ComponentName(packageName, activityPath)
                intent.component = cn
                val activity = mWebView.unwrapContext() as Activity?
                val resolved = activity?.packageManager?.resolveActivity(intent, 0)
                // A resolved but non-exported Activity throws SecurityException, which falls to
                // the generic catch and returns code 1 with the parse-error message. A component
                // that does not resolve at all skips this check and is left to startActivity.
                if (resolved?.activityInfo != null && !resolved.activityInfo.exported) {
                    throw SecurityException("Component not exported: $cn")
                }
                activity?.startActivity(intent)
                InvokeJavaScriptUtil.postCallJavaScript(
                    jsCallbackMethodName,
                    0,
                    "跳转成功",
                    null,
                    mWebView
                )
            } else {
                InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, "未安装应用", mWebView)
            }
        } catch (e: ActivityNotFoundException) {
            // This branch must stay before the generic one: ActivityNotFoundException is an
            // Exception, so the broader catch would otherwise take it.
            InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, "页面找不到", mWebView)
        } catch (e: java.lang.Exception) {
            InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, "参数解析异常", mWebView)
        }

    }
}
