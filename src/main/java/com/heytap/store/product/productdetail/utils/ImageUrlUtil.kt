package com.heytap.store.product.productdetail.utils

/**
 * Appends an OSS resize query only when both sizes are positive. For example, 100x200 gives
 * url?x-oss-process=image/resize,m_fill,h_200,w_100. Otherwise the url is returned unchanged.
 */
fun buildResizedImageUrl(url: String?, width: Int, height: Int): String {
    if (url == null) return ""
    val temp: String = if (width > 0 && height > 0) {
        """$url?x-oss-process=image/resize,m_fill,h_$height,w_$width"""
    } else {
        url
    }
    return temp
}
