/*
 * Picks the text alignment after each measure pass from the line count of the layout the parent
 * measure built: wrapped text goes to the start edge, and a single line is centered.
 */
package com.heytap.store.business.upgrade.impl.widget

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class AutoAlignTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textLayout: Layout? = layout
        // Before the first layout exists there is no line count, so the gravity keeps whatever
        // value it had before.
        if (null != textLayout) {
            val lineCount: Int = textLayout.lineCount
            // Multi-line text is left aligned, a single line stays centered
            gravity = if (lineCount > 1) {
                Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                Gravity.CENTER
            }
        }
    }
}
