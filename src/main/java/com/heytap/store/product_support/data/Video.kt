/*
 * Mutable holder for a video's cover images, play url, size and duration; the numbers start at
 * zero.
 */
package com.heytap.store.product_support.data

/**
 * 内容帖子里的视频（JSON）。
 */
class Video {
    var cover: String? = null
    var url: String? = null
    var blurCover: String? = null
    var width: Int = 0
    var height: Int = 0
    var duration: Long = 0
}
