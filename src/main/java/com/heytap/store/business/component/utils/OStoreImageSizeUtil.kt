package com.heytap.store.business.component.utils

import android.content.Context
import android.net.Uri
import com.heytap.store.base.core.util.DisplayUtil

/**
 * Picture sizes read from the "_w_" / "_h_" query parameters of a picture url, and the height a
 * picture takes when it is shown across the screen width less a padding.
 */
object OStoreImageSizeUtil {
    private const val WIDTH_KEY = "_w_"
    private const val HEIGHT_KEY = "_h_"

    /** [width, height] of the picture; 0 for a size the url does not give. */
    @JvmStatic
    fun getImageSize(url: String?): IntArray = intArrayOf(readSize(url, WIDTH_KEY), readSize(url, HEIGHT_KEY))

    /**
     * Height of the picture scaled to the screen width less [padding] px; 0 when the url gives no
     * size. For example, screen 1080, padding 80, picture 500x250 give 500.
     */
    @JvmStatic
    fun getImageHeight(url: String?, padding: Int, context: Context?): Int {
        val size = getImageSize(url)
        if (size[0] <= 0 || size[1] <= 0) return 0
        val showWidth = (if (context != null) DisplayUtil.getScreenWidth(context) else 0) - padding
        if (showWidth <= 0) return 0
        return (size[1].toFloat() * showWidth / size[0]).toInt()
    }

    @JvmStatic
    fun getImageHeight(url: String?, context: Context?): Int = getImageHeight(url, 0, context)

    /** Same as [getImageHeight]. */
    @JvmStatic
    fun getScaleHeight(url: String?, padding: Int, context: Context?): Int = getImageHeight(url, padding, context)

    /** Same as [getImageHeight]. */
    @JvmStatic
    fun getScaledHeight(url: String?, padding: Int, context: Context?): Int = getImageHeight(url, padding, context)

    private fun readSize(url: String?, key: String): Int {
        if (url.isNullOrEmpty()) return 0
        val value = try {
            Uri.parse(url).getQueryParameter(key)
        } catch (e: Exception) {
            null
        } ?: return 0
        // "750?x=1" reads as 750.
        return value.substringBefore('?').toFloatOrNull()?.toInt() ?: 0
    }
}
