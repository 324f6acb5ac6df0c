/*
 * Holds one community post as a data class whose fields are all nullable and mutable; cover size,
 * timestamp and image type have no defaults and must be passed.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep

@Keep
data class CommunityPost(
        var tid: String? = "",
        var title: String? = "",
        var cover: String? = "",
        var coverHeight: Int?,
        var coverWidth: Int?,
        var dateline: Long?,
        var imageType: Int?,
        var liveImageVideoPath: String? = "",
        var praiseNum: Int? = 0,
        var praiseStatus: Int? = 0,
        var completeCover: String? = "",
        var link: String? = "",
        var videos: List<Video>? = null
)
