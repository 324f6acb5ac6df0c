package com.heytap.store.content.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The article WebView of ContentWebView: a plain WebView that also reports each scroll change
 * (the new horizontal and vertical offsets) to the callback set with setOnScrollChangedCallback.
 */
class MyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var onScrollChangedCallback: ((Int, Int) -> Unit)? = null

    fun setOnScrollChangedCallback(callback: ((l: Int, t: Int) -> Unit)?) {
        onScrollChangedCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedCallback?.invoke(l, t)
    }
}
