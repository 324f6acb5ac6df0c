/*
 * Immutable video metadata record: cover images, duration, pixel size, id and source.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep
import kotlin.jvm.JvmOverloads

@Keep
data class VideoBean
/**
 * Lets Java callers use constructors that omit trailing defaulted parameters.
 */
@JvmOverloads constructor(
    val blurCover: String = "",
    val cover: String = "",
    val duration: Long = 0,
    val height: Int = 0,
    val id: Long = 0,
    val source: String = "",
    val width: Int = 0
) {

}
