// Stand-in for the ByteDance DyPay SDK web bridge callback (not served by any registry).
package com.ss.android.dypay.webview

import org.json.JSONObject

interface WebViewCallback {
    fun onSuccess(data: JSONObject?)
}
