/*
 * Fills the bottom recommendation title row on each bind with
 * ProductConfigUtil.recommendTitleBottomText.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.ProductConfigUtil
import com.heytap.store.product.databinding.PfProductProductDetailBottomRecommendTitleBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

class BottomRecommendTitleViewHolder : ViewHolderProxy {
    override val layoutId get() = R.layout.pf_product_product_detail_bottom_recommend_title

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailBottomRecommendTitleBinding> {
            // The safe call skips the assignment when the binding holds no recommendTitle view.
            recommendTitle?.text = ProductConfigUtil.recommendTitleBottomText
        }
    }
}
