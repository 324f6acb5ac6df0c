/*
 * Binds each Comment to a ReviewedViewHolder made from the reviewed-item layout. convert skips a
 * null item or holder, leaving that row unbound.
 */
package com.heytap.store.business.comment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.viewholder.ReviewedViewHolder
import com.heytap.store.business.comment.data.entity.Comment

class ReviewedAdapter : BaseQuickAdapter<Comment, ReviewedViewHolder>(R.layout.pf_comment_reviewed_item_layout) {

    override fun convert(helper: ReviewedViewHolder?, item: Comment?) {
        item?.let {
            helper?.bind(it)
        }
    }
}
