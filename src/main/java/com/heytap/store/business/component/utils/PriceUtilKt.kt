/*
 * Returns ¥ when marketPrice is null or empty, or when it contains a half-width or full-width
 * question mark; otherwise returns an empty string.
 */
package com.heytap.store.business.component.utils

import android.text.TextUtils

import com.heytap.store.business.component.entity.GoodsForm

/**
 * 获取货币符号
 *
 * @param form 表单
 */
fun getPriceSymbol(form: GoodsForm?): String = if (TextUtils.isEmpty(form?.marketPrice)) {
    "¥"
} else {
    val marketPrice = form?.marketPrice
    if (marketPrice != null && (marketPrice.contains("?") || marketPrice.contains("？")))
        "¥"
    else
        ""
}
