/*
 * Popup geometry holds nullable width and height and edge offsets defaulting to null, plus a URL
 * list and a default selected index.
 */
package com.oppo.store.web.bean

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
