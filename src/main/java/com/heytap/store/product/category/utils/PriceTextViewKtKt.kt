/*
 * Decides which of a PriceInfo's prices a PriceTextView shows and hides the view when there is no
 * info or no usable price.
 */
@file:JvmName("PriceTextViewKtKt")

package com.heytap.store.product.category.utils

import android.view.View

import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.product.category.data.PriceInfo

fun PriceTextView.bindPriceInfo(priceInfo: PriceInfo?) {
    // Null info hides the view, and the safe-call run block below is skipped.
    if (priceInfo == null) {
        visibility = View.GONE
    }
    priceInfo?.run {
        // Priority is marketPrice, then buyPrice, then price paired with originalPrice as the old
        // price, then price alone. Example: marketPrice "", buyPrice "", price "99", originalPrice
        // "129" gives ("99", "129").
        val (actualPrice, originPrice) = when {
            marketPrice.orEmpty().isNotEmpty() -> {
                marketPrice.orEmpty() to ""
            }

            buyPrice.orEmpty().isNotEmpty() -> {
                buyPrice.orEmpty() to ""
            }

            originalPrice.orEmpty().isNotEmpty() -> {
                price.orEmpty() to originalPrice.orEmpty()
            }

            else -> {
                price.orEmpty() to ""
            }
        }
        if (actualPrice.isEmpty() && originPrice.isEmpty()) {
            // 有可能价格同时为空
            update()
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            update(
                price = actualPrice,
                oldPrice = originPrice,
                prefix = prefix,
                suffix = suffix,
                currencyAdaption = currencyTag
            )
        }
    }
}
