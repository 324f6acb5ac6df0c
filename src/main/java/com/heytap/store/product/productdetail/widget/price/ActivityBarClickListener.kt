/*
 * Handles a tap on the price bar's activity strip by reporting the tag click, then opening the
 * strip's link in the binding's root context.
 */
package com.heytap.store.product.productdetail.widget.price

import android.view.View
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductViewPriceActivityBinding
import com.heytap.store.product.productdetail.adapter.holder.rootContext
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

internal class ActivityBarClickListener(private val price: PriceBarModel, private val isSmallProductDetail: Boolean, private val binding: PfProductViewPriceActivityBinding) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The click is reported before the link check, so taps on a strip without a link are still
        // recorded; a missing icon or link is sent as an empty string.
        ProductDetailDataReport.reportTagClick(
                "栏目标识",
                price.activityBar?.icon ?: "",
                price.activityBar?.link ?: "",
                if (isSmallProductDetail) "微商详" else "商详页"
        )
        if (price.activityBar?.link.isNullOrEmpty()) return
        navigateToUrl(price.activityBar?.link ?: "", binding.rootContext)
    }
}
