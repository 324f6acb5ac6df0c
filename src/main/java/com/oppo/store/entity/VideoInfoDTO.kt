/*
 * Mutable holder of five nullable URL strings and a nullable length, all defaulting to null.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class VideoInfoDTO(
    var originalUrl: String? = null,
    var videoSDUrl: String? = null,
    var videoHDUrl: String? = null,
    var videoFHDUrl: String? = null,
    var videoImageUrl: String? = null,
    var length: Long? = null
)
