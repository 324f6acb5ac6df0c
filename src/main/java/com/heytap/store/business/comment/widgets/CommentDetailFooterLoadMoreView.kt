/*
 * A load-more footer for the comment detail list. Each time it is bound it optionally paints the
 * row background and looks up its child views afresh. It then wires the "more" taps and renders
 * the fold count and the fold/normal visibility from the public fields. Set foldCount, showFold
 * and onMoreClick before binding, because later changes only show on the next convert.
 */
package com.heytap.store.business.comment.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.comment.R

class CommentDetailFooterLoadMoreView : FooterLoadMoreView() {
    /**
     * Runs when either the continue text or the icon is tapped; when null, taps do nothing.
     */
    var onMoreClick: (() -> Unit)? = null
    /**
     * Zero means unset, so convert leaves the row's existing background alone and a color value of
     * 0 cannot be applied this way.
     */
    private var backgroundColor = 0
    private var countView: TextView? = null
    private var continueView: TextView? = null
    private var iconView: ImageView? = null
    private var showFoldLayout: ConstraintLayout? = null
    private var normalView: TextView? = null
    var foldCount: Long = 0
    var showFold: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.pf_comment_footer_load_more_view
    }

    fun getItemBackgroundColor(): Int {
        return backgroundColor
    }

    fun setItemBackgroundColor(color: Int) {
        backgroundColor = color
    }

    override fun convert(holder: BaseViewHolder?) {
        super.convert(holder)
        if (backgroundColor != 0) {
            holder?.itemView?.setBackgroundColor(backgroundColor)
        }
        // Lookups repeat on every bind because the holder may be a different or recycled row, so
        // the cached references always point at the most recently bound row.
        countView = holder?.itemView?.findViewById(R.id.tv_count)
        continueView = holder?.itemView?.findViewById(R.id.tv_continue)
        iconView = holder?.itemView?.findViewById(R.id.iv_icon)
        showFoldLayout = holder?.itemView?.findViewById(R.id.show_fold)
        normalView = holder?.itemView?.findViewById(R.id.tv_normal)
        bindClickListeners()
        updateFoldCount(foldCount)
        updateFoldState(showFold)

    }

    private fun bindClickListeners() {
        continueView?.setOnClickListener {
            onMoreClick?.invoke()
        }
        iconView?.setOnClickListener {
            onMoreClick?.invoke()
        }
    }

    /**
     * Exactly one of the fold layout and the normal text is visible at a time.
     */
    private fun updateFoldState(show: Boolean) {
        if (show) {
            showFoldLayout?.visibility = View.VISIBLE
            normalView?.visibility = View.GONE
        } else {
            showFoldLayout?.visibility = View.GONE
            normalView?.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the string resource's placeholder with count; for example, 12 is substituted into the
     * format. Nothing happens when the bound layout has no tv_count.
     */
    private fun updateFoldCount(count: Long) {
        countView?.let {
            var content = it.resources.getString(R.string.pf_comment_comment_detail_footer_load_more_view_fold_count)
            content = String.format(content, count)
            it.text= content
        }
    }
}
