/*
 * Serializable video description: size, source URL, looping, duration, blur cover and related text
 * ids, each defaulting to zero, false or empty.
 */
package com.oppo.community.core.service.data.video

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VideoDataSource(
    val width: Int = 0,
    val height: Int = 0,
    val sourceUrl: String = "",
    val isLoop: Boolean = false,
    val duration: Int = 0,
    val blurCover: String = "",
    val tid: String = "",
    val uid: String = "",
    val subject: String = "",
    val module: String = "",
    val contentTransparent: String = "",
) : Serializable
