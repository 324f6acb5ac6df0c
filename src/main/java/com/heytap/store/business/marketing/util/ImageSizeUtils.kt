/*
 * Works out how tall an image should be on screen from its url. The _w_ and _h_ query parameters
 * give the source size, and the height is scaled by screen width over that width.
 */
package com.heytap.store.business.marketing.util

import android.net.Uri
import com.heytap.store.platform.tools.DeviceUtils
import java.util.regex.Pattern

const val WIDTH_PARAM = "_w_"
const val HEIGHT_PARAM = "_h_"

/**
 * Returns the integer part of a plain decimal, or of the text before the first '?'. For example,
 * "750.5" gives 750 and "750?x=1" gives 750. Anything else gives 0.
 */
private fun parseSizeValue(value: String?): Int {
    if (value.isNullOrEmpty()) {
        return 0
    }
    if (isNumeric(value)) {
        return value!!.toDouble().toInt()
    }
    if (value!!.contains("?")) {
        val v0 = value.substring(0, value.indexOf("?"))
        if (isNumeric(v0)) {
            return v0.toDouble().toInt()
        }
    }
    return 0
}

private fun getHeightFromUrl(url: String?): Int {
    if (url == null) {
        return 0
    }
    val height = Uri.parse(url)
        .getQueryParameter(HEIGHT_PARAM)
    return parseSizeValue(height)
}

private fun getWidthFromUrl(url: String?): Int {
    if (url == null) {
        return 0
    }
    val width = Uri.parse(url)
        .getQueryParameter(WIDTH_PARAM)
    return parseSizeValue(width)
}

/**
 * For example, ?_w_=750&_h_=300 on a 1080 px screen scales by 1.44 to 432. A missing or unparsable
 * width makes the scale 0, so the result is 0.
 */
fun getScaledHeight(url: String?): Int {
    val h = getHeightFromUrl(url)
    val w = getWidthFromUrl(url)
    return (h * getScaleFactor(w, 0)).toInt()
}

private fun getScaleFactor(w: Int, rightPaddingDpWhenReLayout: Int): Float {
    if (w == 0) {
        return 0.0f
    }
    val viewWidth = DeviceUtils.getScreenWidth() - rightPaddingDpWhenReLayout
    val scale = viewWidth.toFloat() / w
    return if (scale == 0f) 1f else scale
}

private fun isNumeric(str: String?): Boolean {
    val p = Pattern.compile("^[0-9]+(\\.[0-9]+)?$")
    val m = p.matcher(str)
    return m.matches()
}
