/*
 * Returns defValue for a null receiver without reporting, and otherwise parses through
 * parseLongOrDefault, which reports failures.
 */
package com.heytap.store.product.common.utils

fun String?.toLongOrDefault(defValue: Long = 0L): Long {
    if (this == null) return defValue
    return DataParserUtil.parseLongOrDefault(this,defValue)
}
