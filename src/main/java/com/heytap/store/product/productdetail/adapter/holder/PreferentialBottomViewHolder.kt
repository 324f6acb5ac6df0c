/*
 * Binds the tip at the bottom of the promotion list. When the held promotion has a link, tapping
 * the tip text opens that URL with the view's context and then reports a preferential-description
 * click. promotion is public and mutable, so it can be swapped before the next bind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemPreferentialBottomBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.PromotionBottomTips
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setFastClickListener

/**
 * 优惠底部提示（跳转链接按钮）
 */
class PreferentialBottomViewHolder(entity: PromotionBottomTips) : ViewHolderProxy {

    var promotion: PromotionBottomTips = entity

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_preferential_bottom
    }

    /**
     * 有链接时设置点击跳转
     */
    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // The link is read once here, so the tap handler uses the value from bind time; a null
        // link returns before any listener is set.
        val link = promotion.link ?: return
        holder.bind<PfProductProductDetailItemPreferentialBottomBinding> {
            tipsText.setFastClickListener {
                navigateToUrl(link, it.context)
                ProductDetailDataReport.reportPreferentialDescClick("优惠说明面板-价格说明")
            }
        }
    }
}
