/*
 * Tells the page whether location permission is granted, as reported by
 * PermissionUtil.checkLocationPermission. The status field is the reverse of the boolean: granted
 * gives {"status": 0} and not granted gives {"status": 1}, both sent with callback code 0. Only a
 * JSONException while building the object becomes a code-1 callback carrying its message.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "getLocationStatus")
class JsBridge_getLocationStatus : IJsBridge {
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            val permissionEnable = PermissionUtil.checkLocationPermission()
            val jsonObject = JSONObject()
            jsonObject.put("status", if (permissionEnable) 0 else 1)
            val invokeJavaScriptUtil = InvokeJavaScriptUtil
            invokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", jsonObject, mWebView)
        }catch (e: JSONException) {
            InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, e.message, mWebView)
        }
    }
}
