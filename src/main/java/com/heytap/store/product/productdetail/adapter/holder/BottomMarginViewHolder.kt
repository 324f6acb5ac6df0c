/*
 * Adds a list item that only supplies its bottom-margin layout; binding does nothing, so the
 * inflated layout shows unchanged.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

class BottomMarginViewHolder : ViewHolderProxy {
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_bottom_margin
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    }
}
