/*
 * Carries an original video link, three quality variants, a cover image link and a length, all
 * nullable and defaulting to null.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
data class VideoInfoDTO(
    var originalUrl: String? = null,
    var videoSDUrl: String? = null,
    var videoHDUrl: String? = null,
    var videoFHDUrl: String? = null,
    var videoImageUrl: String? = null,
    var length: Long? = null,

)
