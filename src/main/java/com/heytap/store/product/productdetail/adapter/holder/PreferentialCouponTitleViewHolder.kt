/*
 * Shows the coupon section title from a fixed layout; bindItem does nothing, so all text and
 * styling come from the layout resource.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

/**
 * 优惠券标题项，无数据绑定逻辑
 */
class PreferentialCouponTitleViewHolder : ViewHolderProxy {

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_dialog_preferential_item3
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // no-op
    }
}
