/*
 * Supplies the layout for the service description title row. bindItem is empty, so the row shows
 * only what the layout defines, and neither serviceDetail nor title is read while binding.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.ServiceDetail

class ServiceDescriptionTitleViewHolder(var serviceDetail: ServiceDetail) : ViewHolderProxy {

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_service_description_title_item
    }

    /**
     * This is a fixed string, and bindItem never applies it to any view.
     */
    val title: String = "官方服务"

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    }

}
