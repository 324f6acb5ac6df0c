/*
 * Fills a PriceTextView from a PriceInfo, choosing one current price and an optional crossed-out
 * old price by a fixed order of fields, and hides the view when there is nothing to show.
 */
package com.heytap.store.product.common.utils

import android.view.View
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.product.category.data.PriceInfo

/**
 * 价格信息绑定
 */
fun PriceTextView.bindPriceInfo(info: PriceInfo?){

    // A null info only hides the view; the let block below is then skipped, so the previous text
    // stays set.
    if (info==null){
        setVisibility(View.GONE)
    }

    info?.let {
        val price = when {
            !it.marketPrice.isNullOrEmpty() -> it.marketPrice ?: ""
            !it.buyPrice.isNullOrEmpty() -> it.buyPrice ?: ""
            !it.originalPrice.isNullOrEmpty() -> it.price ?: ""
            else -> it.price ?: ""
        }
        // An old price is shown only when originalPrice is the deciding field; for example,
        // originalPrice "199" with price "149" gives price "149" and oldPrice "199".
        val priceOri = when {
            !it.marketPrice.isNullOrEmpty() -> ""
            !it.buyPrice.isNullOrEmpty() -> ""
            !it.originalPrice.isNullOrEmpty() -> it.originalPrice ?: ""
            else -> ""
        }
        // Both empty means no field had a value, so the view is cleared with update()'s defaults
        // and hidden.
        if (price.isEmpty() && priceOri.isEmpty()) {
            this.update()
            this.setVisibility(View.GONE)
        } else {
            this.setVisibility(View.VISIBLE)
            this.update(
                price = price,
                prefix = it.prefix,
                suffix = it.suffix,
                oldPrice = priceOri,
                currencyAdaption = it.currencyTag
            )
        }
    }

}
