/*
 * Binds the top card of the product detail list: it applies the card background to the container,
 * passes priceBarModel to the price bar and hands each remaining sub-container to one of four
 * helper objects. All five lateinit properties must be assigned before bindItem runs, or reading
 * them throws UninitializedPropertyAccessException.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductDetailTopViewHolderLayoutBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.applyCardBackground
import com.heytap.store.product.productdetail.widget.price.PriceBarModel

class ProductDetailTopViewHolder:ViewHolderProxy {
    override val layoutId: Int
        get() = R.layout.pf_product_detail_top_view_holder_layout
    lateinit var priceBarModel: PriceBarModel
    lateinit var aExtendInfoHelper: AExtendInfoHelper
    lateinit var aDiscountLabelHelper: ADiscountLabelHelper
    lateinit var aProductIntroduceHelper: AProductIntroduceHelper
    lateinit var aSellingPointHelper: ASellingPointHelper

    /**
     * Defaults to a no-op and is copied onto the price bar only inside bindItem, so a later
     * reassignment reaches the bar only on the next bind.
     */
    var refreshProductDetail: () -> Unit = {}
    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductDetailTopViewHolderLayoutBinding> {
            pfProductTopContainer.applyCardBackground()
            val priceBar = pfProductPriceBarContainer.priceBar
            priceBar.bindPrice(priceBarModel)
            priceBar.refreshProductDetail = refreshProductDetail
            aDiscountLabelHelper.bindDiscountLabelView(pfProductDiscountLabelContainer)
            aProductIntroduceHelper.bindProductIntroduceView(pfProductIntroduceContainer)
            aExtendInfoHelper.bindExtendInfo(pfProductExtendInfoContainer.rootLayout)
            aSellingPointHelper.bind(pfProductSellingPointContainer)
        }
    }

}
