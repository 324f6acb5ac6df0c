/*
 * Empty-state holder for the comment detail list; it only passes the binding's root view to
 * BaseViewHolder.
 */
package com.heytap.store.business.comment.adapter.viewholder

import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.comment.databinding.PfCommentDetailCommentListItemEmptyBinding

class CommentDetailContentEmptyViewHolder(private val binding: PfCommentDetailCommentListItemEmptyBinding) : BaseViewHolder(binding.root) {
}
