/*
 * Shows the static params-comparison layout; bindItem does nothing, so everything the row shows
 * comes from the layout resource.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

/**
 * 参数对比模块，不绑定任何数据
 */
class ParamsComparisonViewHolder : ViewHolderProxy {

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_params_comparison
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // no-op
    }
}
