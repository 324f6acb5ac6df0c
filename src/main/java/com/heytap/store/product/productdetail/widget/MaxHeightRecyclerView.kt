/*
 * Caps the list's height at a styleable maximum that is read once at construction. onMeasure swaps
 * the parent's height spec for an AT_MOST spec of that maximum whenever it is positive.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.R

class MaxHeightRecyclerView : RecyclerView {
    private var maxHeight = 0

    /**
     * This constructor never reads attributes, so maxHeight stays 0 and no cap applies. It throws
     * on a null context.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView).apply {
            // getLayoutDimension can also return the negative MATCH_PARENT or WRAP_CONTENT
            // constants, which the positive check in onMeasure then ignores. The fallback keeps 0.
            maxHeight =
                getLayoutDimension(R.styleable.MaxHeightRecyclerView_recyclerViewMaxHeight, maxHeight)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Caps the measured height at maxHeight when one is configured
        super.onMeasure(
            widthMeasureSpec,
            when {
                // The parent's height spec is discarded here. With maxHeight 300 the list measures
                // at most 300 px and shrinks to shorter content.
                maxHeight > 0 -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else -> heightMeasureSpec
            }
        )
    }
}
