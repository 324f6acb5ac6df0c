/*
 * Builds image URLs carrying an x-oss-process resize parameter and maps post series type codes to
 * Chinese labels. Codes 23 and 24 switch to a live-image label when any image in the list reports
 * being live.
 */
package com.oppo.community.core.service.util

import android.net.Uri

import com.oppo.community.core.service.data.article.ImageBean

const val TYPE_WIDTH_ONLY = 0//根据宽度调整
const val TYPE_WIDTH_HEIGHT = 1//根据宽度和高度调整

/**
 * 宽度调整
 */
fun buildResizedImageUrl(url: String?, width: Int, height: Int = 0, type: Int = TYPE_WIDTH_ONLY): String {
    if (url == null) return ""
    // The check is a case-insensitive substring test, so ".gif" anywhere in the URL, even in the
    // query, returns it unchanged.
    if (url.lowercase().contains(".gif")) return url
    if (url.lowercase().contains(".mp4")) return url

    return try {
        if (type == TYPE_WIDTH_ONLY) {
            if (width <= 0) return url
        } else {
            if (width <= 0 || height <= 0) return url
        }
        // For example, width 200 with TYPE_WIDTH_ONLY gives "image/resize,m_fixed,w_200";
        // TYPE_WIDTH_HEIGHT with height 100 adds ",h_100".
        val imageParams = if (type == TYPE_WIDTH_ONLY) {
            "image/resize,m_fixed,w_$width"
        } else {
            "image/resize,m_fixed,w_$width,h_$height"
        }
        // An existing x-oss-process value is replaced in the raw string rather than added a second
        // time.
        if (url.lowercase().contains("x-oss-process")) {
            val uri = Uri.parse(url)
            url.replace(
                "x-oss-process=${uri.getQueryParameter("x-oss-process")}",
                "x-oss-process=${imageParams}"
            )
        } else {
            val uriBuilder = Uri.parse(url).buildUpon()
            uriBuilder.appendQueryParameter("x-oss-process", imageParams)
            uriBuilder.toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        url
    }
}

fun hasLiveImage(imgList: List<ImageBean>?): Boolean {
    return imgList?.any { it.isLiveImage() } == true
}

fun getSeriesTypeLabel(seriesType: Long, imgList: List<ImageBean>?): String {
    return when(seriesType) {
        1L -> "旧帖"
        21L -> "图文+视频"
        22L -> "视频"
        23L -> if (!hasLiveImage(imgList)) "图片" else "live图"
        24L -> if (!hasLiveImage(imgList)) "图文混排" else "live图"
        25L -> "拼图"
        26L -> "贴纸滤镜"
        27L -> "纯文字"
        else -> ""
    }
}
