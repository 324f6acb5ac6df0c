/*
 * Lets the host decide whether a WebView URL load should be overridden, given the activity.
 */
package com.heytap.store.paysdk.callback

import android.app.Activity
import android.webkit.WebView

interface UrlLoadingCallback {
    /**
     * 是否重写原有URL加载行为
     */
    fun shouldOverrideUrl(
        activity: Activity,
        view: WebView,
        url: String
    ): Boolean
}
