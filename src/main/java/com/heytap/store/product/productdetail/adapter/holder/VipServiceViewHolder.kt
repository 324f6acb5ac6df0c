/*
 * Supplies the layout for the VIP service row. Binding passes no data into it, so the row shows
 * only what the layout itself defines.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemVipServiceBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

class VipServiceViewHolder : ViewHolderProxy {

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_vip_service
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // The bind block is empty, so no view in this layout is changed when a row is bound or
        // recycled.
        holder.bind<PfProductProductDetailItemVipServiceBinding> {
        }
    }

}
