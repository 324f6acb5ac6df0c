/*
 * Picks which price strings a goods card shows from its priceInfo. getDisplayPrice and bindPrice
 * prefer marketPrice. bindPrice then falls back to buyPrice, then price, and shows originalPrice
 * as the old price only when neither marketPrice nor buyPrice is set. getOriginalPriceText returns
 * originalPrice only when marketPrice is empty.
 */
package com.oppo.community.feature.post.utils

import android.text.TextUtils

import com.heytap.store.base.widget.view.PriceTextView
import com.oppo.community.feature.post.data.bean.GoodsCardInfo

object GoodsCardUtil {
    fun getDisplayPrice(bean: GoodsCardInfo): String {
        return if (!bean.priceInfo?.marketPrice.isNullOrEmpty()) {
            bean.priceInfo?.marketPrice ?: ""
        } else if (!bean.priceInfo?.price.isNullOrEmpty()) {
            bean.priceInfo?.price ?: ""
        } else {
            ""
        }
    }

    fun getPriceSymbol(bean: GoodsCardInfo): String {
        // Returns ¥ when marketPrice is empty; when it is set, ¥ only if it contains an ASCII or
        // full-width question mark, so "?99" gives ¥ and "99" gives an empty symbol.
        return if (!TextUtils.isEmpty(bean.priceInfo?.marketPrice)) {
            if (bean.priceInfo?.marketPrice?.contains("?") == true || bean.priceInfo?.marketPrice?.contains(
                    "？"
                ) == true
            ) "¥" else ""
        } else {
            "¥"
        }
    }

    fun getOriginalPriceText(bean: GoodsCardInfo): String? {
        val marketPrice = bean.priceInfo?.marketPrice
        val price = bean.priceInfo?.originalPrice

        // 如果都没有划线价格，直接返回空
        if (marketPrice.isNullOrEmpty() && price.isNullOrEmpty()) return ""
        // 如果marketPrice为空，返回originalPrice
        if (marketPrice.isNullOrEmpty()) return price
        // marketprice不为空，返回空不显示
        return ""
    }

    fun bindPrice(
        priceTextView: PriceTextView,
        info: GoodsCardInfo?
    ) {
        // A null info, or an empty price and old price, calls update() with no arguments; a
        // non-null info with null priceInfo leaves the view untouched.
        if (info == null) {
            priceTextView.update()
        } else if (info.priceInfo != null) {
            val priceInfo = info.priceInfo!!
            var priceText = ""
            var originPrice = ""

            if (!priceInfo.marketPrice.isNullOrEmpty()) {
                priceText = priceInfo.marketPrice ?: ""
            } else if (!priceInfo.buyPrice.isNullOrEmpty()) {
                priceText = priceInfo.buyPrice ?: ""
            } else if (!priceInfo.originalPrice.isNullOrEmpty()) {
                // Example: marketPrice and buyPrice empty, price "99", originalPrice "129" gives
                // price 99 with old price 129.
                priceText = priceInfo.price ?: ""
                originPrice = priceInfo.originalPrice ?: ""
            } else {
                priceText = priceInfo.price ?: ""
            }

            if (priceText.isEmpty() && originPrice.isEmpty()) {
                priceTextView.update()
            } else {
                priceTextView.update(
                    price = priceText,
                    oldPrice = originPrice,
                    prefix = priceInfo.prefix,
                    suffix = priceInfo.suffix,
                    currencyAdaption = priceInfo.currencyTag
                )
            }
        }
    }
}
