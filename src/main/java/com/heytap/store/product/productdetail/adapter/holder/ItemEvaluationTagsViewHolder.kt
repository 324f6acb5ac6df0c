/*
 * Binds an evaluation tag cell whose tap forwards the current tag's id to showCommentListener,
 * with an empty page argument; the owner fills tagLiveData.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.TagDto
import com.heytap.store.product.productdetail.utils.setFastClickListener

class ItemEvaluationTagsViewHolder : ViewHolderProxy {

    val tagLiveData: MutableLiveData<TagDto> = MutableLiveData()

    var showCommentListener: ((commentDetailPage: String, tagId: String) -> Unit) = { commentDetailPage, tagId -> }
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_item_evaluation_tags
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.setFastClickListener {
            // The id is read at tap time, not bind time. When tagLiveData holds no value, the
            // string template yields the text "null".
            showCommentListener.invoke("", "${tagLiveData.value?.tagId}")
        }
    }
}
