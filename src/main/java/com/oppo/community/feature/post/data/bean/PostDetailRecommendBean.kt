/*
 * Holds one recommended post's fields, all with empty, zero or null defaults, and picks a single
 * image to show as the post's cover.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

/**
 * 推荐帖子-子item
 */
@Keep
data class PostDetailRecommendBean(
    val avatar: String="",
    val cover: String="",
    val coverHeight: Int=0,
    val coverWidth: Int=0,
    val imglist: List<PostRecommendImageBean>?=null,
    val praise: Int=0,
    val praiseStatus: Int=0,
    val subject: String="",
    val summary: String="",
    val username: String="",
    val tid: Long=0,
    val uid: Long=0,
    val video: PostRecommendVideoBean?=null,
    val needPriseAnim: Boolean = false
) {
    //封面图
    fun getCoverBean(): PostRecommendImageBean? {
        // A non-blank cover path wins and keeps coverWidth and coverHeight as given, even when
        // both are still 0.
        return if (cover.isNotBlank()) {
            PostRecommendImageBean(
                path = cover,
                width = coverWidth,
                height = coverHeight
            )
        } else if (video != null) {
            // Without a cover, a present video supplies its own cover path and size; otherwise the
            // first imglist entry is used, or null when imglist is null or empty.
            PostRecommendImageBean(
                path = video.cover,
                width = video.width,
                height = video.height
            )
        } else imglist?.firstOrNull()
    }
}
