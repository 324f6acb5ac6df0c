/*
 * Holds one feed post's content fields and derives a single cover image from its explicit cover,
 * its video or its image list.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
data class FeedPostContentBean @JvmOverloads constructor(
    val circle: FeetCircleBean? = null,
    val dateline: String = "",
    val imglist: List<ImageBean>? = null,
    val replaceContent: String = "",
    val seriesType: Long = 0L,
    val subject: String = "",
    val tail: String = "",
    val tid: Long = 0L,
    val cover: String? = "",
    val summary: String = "",
    val topics: List<PostTopicBean>? = listOf(),
    val video: VideoBean? = null,
    val flag: Int = 0,
    val shareLink: String = "",
    val remote: String = "1",
    val permission: Int = 0,
    val status: Int = 1,
    val recommend: Boolean = false,
    val coverHeight: Int = 450,
    val coverWidth: Int = 450
) {
    /**
     * Picks the first source present: a non-blank cover, then the video's cover, then the first
     * listed image; the result can be null.
     */
    fun getCoverBean(): ImageBean? {
        if (!cover.isNullOrBlank()) {
            // Unless given, the cover's size defaults to 450 by 450.
            return ImageBean(path = cover, width = coverWidth, height = coverHeight)
        } else if (video != null) {
            return ImageBean(
                path = video.cover,
                width = video.width,
                height = video.height
            )
        } else {
            // Returns null when imglist is null or empty.
            return imglist?.firstOrNull()
        }
    }
}
