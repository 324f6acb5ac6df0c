/*
 * Inflates an empty-state panel into this frame during construction and lets callers set its
 * background and tip text. All three child views are looked up once in init, so the setters work
 * right after construction.
 */
package com.heytap.store.business.comment.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.business.comment.R

class CommonEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var emptyLayout: LinearLayout
    private lateinit var emptyTextView: TextView
    private lateinit var emptyImageView: ImageView

    init {
        initViews()
    }

    private fun initViews() {
        // Passing this as root attaches the inflated layout as a child, so the findViewById calls
        // below search it.
        LayoutInflater.from(context).inflate(R.layout.pf_comment_common_empty_view_layout, this)
        emptyLayout = findViewById(R.id.empty_ll)
        emptyTextView = findViewById(R.id.empty_tv)
        emptyImageView = findViewById(R.id.empty_iv)
    }

    /**
     * 设置背景颜色
     * @param color The color of the background
     */
    fun setEmptyLayoutBackgroundColor(color: Int) {
        emptyLayout.setBackgroundColor(color)
    }

    /**
     * 设置提示信息
     *
     * @param text The tip of the empty view
     */
    fun setEmptyTip(text: String) {
        emptyTextView.text = text
    }
}
