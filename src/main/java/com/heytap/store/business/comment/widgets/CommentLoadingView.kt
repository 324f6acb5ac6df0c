/*
 * A LoadingView variant that shows a caller-chosen or default no-network drawable for errors. For
 * the empty state it shows a configurable message instead of the base behaviour. Call setTipsResId
 * before showLoadingEmptyData for a different empty-state tip to take effect.
 */
package com.heytap.store.business.comment.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.widgets.recommend_widget.widget.LoadingView
import com.heytap.store.platform.tools.ResourcesUtils

class CommentLoadingView(context: Context) : LoadingView(context) {
    private var tipsResId = R.string.pf_comment_reviewed_empty_tips

    private var notNetworkImage: ImageView

    init {
        // The field is non-null, so the base layout has to contain iv_not_network.
        notNetworkImage = findViewById(R.id.iv_not_network)
    }

    override fun showErrorWithIconRes(strResId: Int, imgId: Int, listener: View.OnClickListener?) {
        super.showErrorWithIconRes(strResId, imgId, listener)
        // A negative imgId selects the default no-network drawable; any other id, 0 included, is
        // loaded as given.
        val drawable: Drawable? = ResourcesUtils.getDrawable(if (imgId < 0) R.drawable.pf_core_icon_not_network else imgId)
        notNetworkImage.setImageDrawable(drawable)
    }
    /**
     * Uses the base class's showMessage with the current tip resource in place of the base
     * empty-data display.
     */
    override fun showLoadingEmptyData(listener: View.OnClickListener?) {
        super.showMessage(tipsResId, listener)
    }

    fun setTipsResId(id: Int) {
        tipsResId = id
    }

    fun getTipsResId(): Int {
        return tipsResId
    }
}
