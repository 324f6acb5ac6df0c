/*
 * Inflates the bottom-bar layout into itself and implements the bottom-bar interface, so callers
 * can get the view, hide the comment or share button, register click callbacks and switch between
 * day and night resources. Each button's click is forwarded to a stored nullable lambda. A
 * callback can therefore be set at any time after construction. A click before any callback is set
 * does nothing.
 */
package com.heytap.unified.unified_topic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.heytap.unified.comment.base.common.widget.IUnifiedTopicActivityBottomBarView
import com.heytap.unified.unified_topic.R

class UnifiedTopicActivityBottomBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IUnifiedTopicActivityBottomBarView {

    private lateinit var bottomBarBg: LinearLayout
    private lateinit var bottomCommentBtn: ImageView
    private lateinit var bottomShareBtn: ImageView
    /**
     * Written only by the interface setters; a later call replaces the earlier callback instead of
     * adding to it.
     */
    private var commentBtnClick : ((View) -> Unit)? = null
    private var shareBtnClick : ((View) -> Unit)? = null

    init {
        // With this view as the root, the inflated children are attached here, so the returned
        // view is this view itself and the lookups in bindViews search this view's own children.
        val bottomBarView = LayoutInflater.from(context).inflate(R.layout.unified_topic_bottom_bar_view, this)
        bindViews(bottomBarView)
    }

    private fun bindViews(bottomBarView: View) {
        bottomBarBg = bottomBarView.findViewById(R.id.topic_bottom_bar_bg)
        bottomCommentBtn = bottomBarView.findViewById(R.id.bottom_comment_btn)
        bottomShareBtn = bottomBarView.findViewById(R.id.bottom_share_btn)

        bottomCommentBtn.setOnClickListener {
            commentBtnClick?.invoke(it)
        }

        bottomShareBtn.setOnClickListener {
            shareBtnClick?.invoke(it)
        }
    }

    override fun getContentView(): View {
        return this
    }

    /**
     * GONE removes the button from layout, not just from sight, so the remaining button can take
     * its space in the row.
     */
    override fun hideCommentButton() {
        bottomCommentBtn.visibility = GONE
    }

    override fun hideShareButton() {
        bottomShareBtn.visibility = GONE
    }

    override fun setCommentBtnClick(commentBtnClick: (View) -> Unit) {
        this.commentBtnClick = commentBtnClick
    }

    override fun setShareBtnClick(shareBtnClick: (View) -> Unit) {
        this.shareBtnClick = shareBtnClick
    }

    /**
     * true selects the default (day) background and icons, false the night set; all three
     * resources always change together.
     */
    override fun switchThemeMode(mode: Boolean) {
        if (mode) {
            bottomBarBg.setBackgroundResource(R.drawable.unified_topic_bottom_bar_bg)
            bottomCommentBtn.setImageResource(R.drawable.toolbar_icon_comment_default)
            bottomShareBtn.setImageResource(R.drawable.toolbar_icon_share_default)
        } else {
            bottomBarBg.setBackgroundResource(R.drawable.unified_topic_bottom_bar_bg_night)
            bottomCommentBtn.setImageResource(R.drawable.toolbar_icon_comment_nightmd)
            bottomShareBtn.setImageResource(R.drawable.toolbar_icon_share_nightmd)
        }
    }


}
