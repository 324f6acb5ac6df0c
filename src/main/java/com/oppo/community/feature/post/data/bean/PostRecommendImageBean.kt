/*
 * Holds one recommended post image's size, path and type, and derives flags from them: GIF by a
 * case-insensitive path suffix, long by aspect ratio, and live when imageType is 3.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

/**
 * isLong uses integer division, so 300x100 gives 3 and counts as long, while 290x100 gives 2 and
 * does not.
 */
@Keep
data class PostRecommendImageBean(
    val dateline: Int = 0,
    val height: Int = 0,
    val width: Int = 0,
    val path:String = "",
    val id: Long = 0,
    var imageType:Int = 0,
    var liveImageVideoPath: String = "",
){

    /**
     * 判断是否是GIF图片
     */
    val isGif:Boolean
        get() = path.endsWith("gif",true)

    /**
     * 是否是长图
     * 宽高比 >=3/1 则认为是长图
     */
    val isLong:Boolean
    get() = width > 0 && height > 0  // 入参保护
             && ((width / height >= 3) || (height / width >= 3))

    /**
     * 是否为实况图
     */
    val isLiveImage:Boolean
        get() = imageType == 3
}
