/*
 * Popup layout values: nullable size, edge offsets that default to null, and a URL list with its
 * default selected index.
 */
package com.oppo.store.webview.bean

import androidx.annotation.Keep

@Keep
data class Property(
    val width: Float?,
    val height: Float?,
    val left: Float? = null,
    val top: Float? = null,
    val right: Float? = null,
    val bottom: Float? = null,
    val urlList: List<String>?,
    val defaultSelectIndex: Int?
)
