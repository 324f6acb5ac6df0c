package com.heytap.store.base.core.util

import android.app.Activity
import android.net.Uri
import android.text.TextUtils

/**
 * Image sizes carried in the image url (query parameters _w_ and _h_, in px of the design) and
 * heights scaled to the screen.
 */
object ImageSizeUtil {
    const val WIDTH_QUERY_KEY = "_w_"
    const val HEIGHT_QUERY_KEY = "_h_"

    /** A number, or the number before a "?" ("750?x" gives 750); 0 otherwise. */
    private fun parseSizeParam(sizeParam: String?): Int {
        if (TextUtils.isEmpty(sizeParam)) return 0
        val value = sizeParam!!.substringBefore("?")
        return value.toIntOrNull() ?: 0
    }

    private fun queryParam(url: String?, key: String): String? =
        try {
            if (url.isNullOrEmpty()) null else Uri.parse(url).getQueryParameter(key)
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun getImageOriginalWight(url: String?): Int = parseSizeParam(queryParam(url, WIDTH_QUERY_KEY))

    @JvmStatic
    fun getImageOriginalHeight(url: String?): Int = parseSizeParam(queryParam(url, HEIGHT_QUERY_KEY))

    /** [width, height] from the url, 0 for what is missing. */
    @JvmStatic
    fun getImageSize(url: String?): IntArray = intArrayOf(getImageOriginalWight(url), getImageOriginalHeight(url))

    /** Height of the image when shown across the screen less edge px; 0 when the url has no size. */
    @JvmStatic
    fun getImageScaleHeight(url: String?, edge: Int): Int {
        val width = getImageOriginalWight(url)
        val height = getImageOriginalHeight(url)
        if (width <= 0 || height <= 0) return 0
        val shownWidth = DisplayUtil.getFullScreenWidth() - edge
        return (height.toFloat() * shownWidth / width).toInt()
    }

    /** Both side margins of the store lists on this activity's screen, in px. */
    @JvmStatic
    fun getEdge(activity: Activity): Int = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(activity) * 2
}
