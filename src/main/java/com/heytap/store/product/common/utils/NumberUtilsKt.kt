/*
 * Tests whether a string parses as an Int, or as a Double written with a dot.
 */
package com.heytap.store.product.common.utils

/**
 * 是否为小数（可被解析为Double且含有小数点）
 *
 * @return 是否为小数
 */
fun String.isDecimalNumber(): Boolean {
    return try {
        toDouble()
        contains(".")
    } catch (e: NumberFormatException) {
        false
    }
}

/**
 * 是否为整数（可被解析为Int）
 *
 * @return 是否为整数
 */
fun String.isIntegerNumber(): Boolean {
    return try {
        // Values past the Int range fail here, so isNumber("3000000000") is false, because it has
        // no dot either.
        toInt()
        true
    } catch (e: NumberFormatException) {
        false
    }
}

/**
 * 是否为数值（整数、小数）
 *
 * @return 是否为数值
 */
fun String.isNumber(): Boolean {
    return this.isIntegerNumber() || this.isDecimalNumber()
}
