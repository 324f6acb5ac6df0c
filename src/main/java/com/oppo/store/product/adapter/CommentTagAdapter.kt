/*
 * Binds each comment tag to one text item showing its name and count, keeping forced dark
 * rendering off on newer platforms.
 */
package com.oppo.store.product.adapter

import android.os.Build
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.entity.TagDto
import com.oppo.store.product.R

class CommentTagAdapter : BaseQuickAdapter<TagDto, BaseViewHolder>(R.layout.product_comment_tag_text) {
    override fun convert(holder: BaseViewHolder, data: TagDto) {
        // isForceDarkAllowed exists only from API 29, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 29) {
            holder.itemView.isForceDarkAllowed = false
        }
        holder.setText(R.id.comment_detail_tag_tv, data.tagName + " " + data.count)
    }
}
