package com.heytap.nearx.uikit.widget.statement

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * ScrollView that grows with its content up to [maxHeight] px and scrolls beyond it. A maxHeight
 * of 0 or less leaves the height unlimited.
 */
open class NearMaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * True when the protocol line sits below this view rather than inside it; maxHeight is then
     * the space left after the protocol.
     */
    var isProtocolFixed: Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val mode = View.MeasureSpec.getMode(heightMeasureSpec)
            val size = View.MeasureSpec.getSize(heightMeasureSpec)
            heightSpec = if (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            } else {
                heightMeasureSpec
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
