/*
 * A data-less row that, when tapped anywhere, runs the `scrollProductParam` callback set by its
 * owner and then reports a click with empty extra fields.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setFastClickListener

class SellingPointParamViewHolder : ViewHolderProxy {
    /**
     * Defaults to a no-op, so a tap before the owner assigns a callback only reports the click.
     */
    var scrollProductParam: () -> Unit = {   }

    override val layoutId: Int = R.layout.pf_product_product_detail_item_selling_point_parameter

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.setFastClickListener{
            scrollProductParam()
            ProductDetailDataReport.reportProductClick("参数-更多", "", "")
        }
    }
}
