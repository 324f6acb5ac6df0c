// Stand-in for the ByteDance DyPay SDK web bridge action base (not served by any registry).
package com.ss.android.dypay.webview

import android.app.Activity
import org.json.JSONObject

abstract class WebViewAction {
    abstract fun handle(activity: Activity?, json: JSONObject, callback: WebViewCallback)
}
