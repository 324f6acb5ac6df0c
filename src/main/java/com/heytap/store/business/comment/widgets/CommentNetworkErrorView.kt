/*
 * Inflates a network-error panel into this frame during construction and lets callers set its
 * background, tip text and reload click action. The child views are looked up once in init, so
 * every setter works right after construction.
 */
package com.heytap.store.business.comment.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.business.comment.R

class CommentNetworkErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var errorLayout: LinearLayout
    private lateinit var errorTextView: TextView
    private lateinit var txvLoadedErrorTips2: TextView

    init {
        // Runs in init so the lateinit view fields are assigned before any setter can be called.
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.pf_comment_common_error_view_layout, this)
        errorLayout = findViewById(R.id.error_ll)
        errorTextView = findViewById(R.id.error_tv)
        txvLoadedErrorTips2 = findViewById(R.id.txv_loaded_error_tips2)
    }

    /**
     * 设置背景颜色
     * @param color The color of the background
     */
    fun setErrorLayoutBackgroundColor(color: Int) {
        errorLayout.setBackgroundColor(color)
    }

    /**
     * 设置提示信息
     *
     * @param text The tip of the error view
     */
    fun setErrorTip(text: String) {
        errorTextView.text = text
    }

    /**
     * A null listener still installs a click handler that does nothing, and each call replaces the
     * previous handler.
     */
    fun setLoadOnClickListener(listener: (() -> Unit)?) {
        txvLoadedErrorTips2.setOnClickListener {
            listener?.invoke()
        }
    }
}
