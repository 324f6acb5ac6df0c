/*
 * A load-more footer that, after the base binding, paints the row with the color given to
 * setItemBackgroundColor. The default of 0 leaves the row's own background untouched.
 */
package com.heytap.store.business.comment.widgets

import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.view.FooterLoadMoreView

class CommentFooterLoadMoreView : FooterLoadMoreView() {
    private var backgroundColor = 0
    override fun convert(holder: BaseViewHolder?) {
        super.convert(holder)
        if (backgroundColor != 0) {
            holder?.itemView?.setBackgroundColor(backgroundColor)
        }
    }

    fun getItemBackgroundColor(): Int {
        return backgroundColor
    }

    fun setItemBackgroundColor(color: Int) {
        this.backgroundColor = color
    }
}
