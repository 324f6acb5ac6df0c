package com.oppo.community.core.service.util

import android.text.TextUtils

/**
 * Convert image url with specific key value
 */
object ImageUrlConvert {

    private fun replaceQueryParam(url: String, key: String, value: String): String {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // Matches every "key=..." up to the next '&' or the end, so repeated occurrences are
            // all replaced.
            val pattern = "($key=[^&]*)"
            return url.replace(pattern.toRegex(), "$key=$value")
        }
        return url
    }

    /**
     * This function will replace url with specific width
     */
    fun convertImageUrl(url: String, width: Int): String {
        // URLs without x-oss-process are returned unchanged. For
        // "a.jpg?x-oss-process=image/resize,w_100" with width 300, the value becomes
        // "image/resize,m_fixed,w_300/format,webp".
        return if (url.contains("x-oss-process")) {
            val replaceValue = "image/resize,m_fixed,w_${width}/format,webp"
            replaceQueryParam(url, "x-oss-process", replaceValue)
        } else {
            url
        }
    }
}
