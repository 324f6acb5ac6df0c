/*
 * Binds the "more" cell of the evaluation list. Its height follows expanded, and a tap asks the
 * owner to show comments with an empty page and tag, then reports a click event.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setFastClickListener

class ItemEvaluationMoreViewHolder : ViewHolderProxy {

    var expanded = false

    var showCommentListener: ((commentDetailPage: String, tagId: String) -> Unit) = { commentDetailPage, tagId -> }
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_item_evaluation_more
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // expanded is read only at bind time, so changing it needs a rebind. For example, true
        // gives 205 dp converted to pixels and false gives 118 dp.
        holder.itemView.layoutParams.height = SizeUtils.dp2px(if (expanded) 205 else 118)
        holder.itemView.setFastClickListener {
            showCommentListener.invoke("", "")
            ProductDetailDataReport.reportProductClick("评论-更多")
        }
    }
}
