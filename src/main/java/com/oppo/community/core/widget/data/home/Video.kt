/*
 * Mutable video record of address, duration, size and covers, all nullable and defaulting to empty
 * or zero.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep

@Keep
data class Video (
    var url: String? = "",
    var duration: Long? = 0,
    var width: Int? = 0,
    var height: Int? = 0,
    var cover: String? = "",
    var blurCover: String? = "",
)
