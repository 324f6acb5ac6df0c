/*
 * Handles a tap on the price bar's window tag. It reports the click and stops if the tag has no
 * link; otherwise it opens the link, first going through a login check when the tag's checkLogin
 * flag is true.
 */
package com.heytap.store.product.productdetail.widget.price

import android.view.View
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductViewPriceActivityBinding
import com.heytap.store.product.productdetail.adapter.holder.rootContext
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product_support.util.loginWithCallbacks
import com.heytap.store.product_support.util.requestLogin

internal class WindowBarClickListener(private val price: PriceBarModel, private val isSmallProductDetail: Boolean, private val binding: PfProductViewPriceActivityBinding) : Function1<View, Unit> {
    override fun invoke(it: View) {
        ProductDetailDataReport.reportTagClick(
                "橱窗标签",
                price.windowBar?.icon ?: "",
                price.windowBar?.link ?: "",
                if (isSmallProductDetail) "微商详" else "商详页")
        if (price.windowBar?.link.isNullOrEmpty()) return
        // A null flag or a null windowBar counts as false. When the flag is true, the first
        // callback passed to loginWithCallbacks navigates and the second calls requestLogin.
        if (price.windowBar?.checkLogin == true) {
            loginWithCallbacks(false, {
                navigateToUrl(price.windowBar?.link ?: "", binding.rootContext)
            }, {
                requestLogin(true, {})
            })
        } else {
            navigateToUrl(price.windowBar?.link ?: "", binding.rootContext)
        }
    }
}
