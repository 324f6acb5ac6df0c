// Stand-in for the ByteDance DyPay SDK flow helpers (not served by any registry): answer a web bridge callback.
package com.ss.android.dypay.activity.flow

import com.ss.android.dypay.webview.ResultCallback2
import com.ss.android.dypay.webview.WebViewCallback
import org.json.JSONObject

fun success(callback: WebViewCallback, data: JSONObject? = null) {
    callback.onSuccess(data)
}

fun fail(callback: WebViewCallback, msg: String) {
    (callback as? ResultCallback2)?.onFail(msg, 0, null)
}
