// Stand-in for the ByteDance DyPay SDK web bridge result callback (not served by any registry).
package com.ss.android.dypay.webview

import org.json.JSONObject

interface ResultCallback2 : WebViewCallback {
    fun onFail(msg: String, code: Int, data: JSONObject?)

    fun onError(msg: String, code: Int, data: JSONObject?)
}
