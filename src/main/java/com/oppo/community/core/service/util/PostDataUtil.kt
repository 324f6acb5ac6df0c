/*
 * True only when seriesType is 23, 25 or 26, there are at most nine images, and subject is empty.
 */
package com.oppo.community.core.service.util

object PostDataUtil {
    private const val TYPE_IMAGE = 23
    private const val TYPE_COLLAGE = 25
    private const val TYPE_STICKER = 26
    fun isValidPostData(seriesType: Int, imageCount: Int, subject: String): Boolean {
        return (seriesType == TYPE_IMAGE ||
                seriesType == TYPE_COLLAGE ||
                seriesType == TYPE_STICKER
                ) && imageCount <= 9 &&
                subject.isEmpty()
    }
}
