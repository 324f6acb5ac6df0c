/*
 * Appends an image-resize query parameter to a URL. TYPE_WIDTH sets only the width, and any other
 * type needs both width and height.
 */
@file:JvmName("ImageUrlUtilKt")

package com.heytap.store.business.comment.utils

const val TYPE_DEFAULT = 0

const val TYPE_WIDTH = 1

/***
 * 拼接指定宽高或者指定宽动态调整高度url
 * @param width resize-宽
 * @param height 高度，为0且TYPE为默认则为原始高度
 * @param type resize类型
 * @return url+fixed resize
 */
fun buildResizeUrl(
    url: String,
    width: Int,
    height: Int = 0,
    type: Int = TYPE_DEFAULT
): String {
    // Non-positive sizes return the URL unchanged. For example, url "a.jpg" with width 300, height
    // 0 and the default type gives "a.jpg", because the height is 0.
    return when (type) {
        TYPE_WIDTH -> {
            if (width <= 0) {
                url
            } else {
                "$url?x-oss-process=image/resize,w_${width}"
            }
        }
        else -> {
            if (width <= 0 || height <= 0) {
                url
            } else {
                "$url?x-oss-process=image/resize,h_${height},w_${width}"
            }
        }
    }
}
