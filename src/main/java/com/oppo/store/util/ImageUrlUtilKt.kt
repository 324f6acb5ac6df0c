package com.oppo.store.util

/**
 * Resize image url by oss options
 */
fun resizeImageUrl(url: String, w: Int, h: Int): String {
    // Resizes only when both sizes are positive. Otherwise the url is returned unchanged.
    return if (w > 0 && h > 0) {
        "$url?x-oss-process=image/resize,m_fill,h_$h,w_$w"
    } else url
}
