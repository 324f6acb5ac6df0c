package com.heytap.store.homemodule

import android.os.Bundle
import android.view.View
import com.oppo.store.web.WebBrowserFragment

/**
 * Log tag for this file; being private, only code in this file can use it.
 */
private val TAG = "HomeWebFragment"

/**
 * A web tab of the home page on the old web view stack: the browser fragment, which also reports
 * its vertical scroll to the home page so the top bar can follow it.
 */
class HomeWebFragment : WebBrowserFragment() {

    private var scrollCallback: ((scrollY: Int, fromRefresh: Boolean) -> Unit)? = null

    fun setScrollCallback(callback: ((scrollY: Int, fromRefresh: Boolean) -> Unit)?) {
        scrollCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollCallback?.invoke(scrollY, false)
        }
    }

    /** Loads the page again from its url. */
    fun refreshContent() {
        reloadWeb()
    }
}
