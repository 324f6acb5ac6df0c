/*
 * Turns a seven-character "#RRGGBB" string into red, green and blue ints, e.g. "#FF8000" gives
 * [255, 128, 0]; other lengths return null.
 */
package com.heytap.store.product_support.util

fun parseHexColor(hexValue: String): IntArray? {
    val isEmpty = hexValue.isEmpty()
    val isHexValue = hexValue.length == 7
    if (isEmpty || !isHexValue) {
        return null
    }
    val rgb = intArrayOf(0, 0, 0)
    val hexNums = hexValue.removePrefix("#")
    rgb[0] = hexNums.substring(0, 2).toInt(16) //r
    rgb[1] = hexNums.substring(2, 4).toInt(16) //g
    rgb[2] = hexNums.substring(4, 6).toInt(16) //b
    return rgb
}
