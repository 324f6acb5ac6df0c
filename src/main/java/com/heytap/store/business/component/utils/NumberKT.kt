/*
 * Formats a count for display: negatives become 0, counts from 10000 use 万 and from 100000000 use
 * 亿, with at most one decimal.
 */
package com.heytap.store.business.component.utils

import java.text.DecimalFormat

fun Long.formatNumber(): String {
    var number = this
    val numberStr: String
    if (number < 0) {
        number = 0
    }
    numberStr = if (number >= 100000000) {
        DecimalFormat("#.#" + "亿").format(number / 100000000.0).replace(".0", "")
    } else if (number >= 10000) {
        // E.g. 123456 / 10000.0 = 12.3456, shown as "12.3万".
        DecimalFormat("#.#" + "万").format(number / 10000.0).replace(".0", "")
    } else {
        number.toString() + ""
    }
    return numberStr
}
