/*
 * Carries one recommended video's source, cover images, size and duration as an immutable value,
 * with a default for every field.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
data class PostRecommendVideoBean(
    val id: Long = 0,
    val source:String = "",
    val cover:String = "",
    val blurCover:String = "",
    val height:Int = 0,
    val width:Int = 0,
    val duration: Int = 0,
)
