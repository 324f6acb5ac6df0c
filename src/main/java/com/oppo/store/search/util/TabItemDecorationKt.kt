/*
 * Supplies RecyclerView item offsets in dp, converted with the context from ContextGetter, in one
 * of two modes. A nonzero spacing passed to the secondary constructor gives horizontal gaps only.
 * With zero spacing, the four per-side offsets apply instead; they default to 5 and can be changed
 * through the chaining builder methods.
 */
package com.oppo.store.search.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.ContextGetter
import com.oppo.store.util.DisplayUtil

class TabItemDecorationKt() : RecyclerView.ItemDecoration() {
    private var spacing = 0
    private var enabled = false
    private var topOffset = 5
    private var leftOffset = 5
    private var rightOffset = 5
    private var bottomOffset = 5

    fun getEnabled(): Boolean {
        return enabled
    }

    fun withRightOffset(offset: Int): TabItemDecorationKt {
        rightOffset = offset
        return this
    }

    fun enable(): TabItemDecorationKt {
        enabled = true
        return this
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Zeroes the left, bottom and right offsets; calling withRightOffset afterwards sets the right
     * side again.
     */
    fun withTopOffsetOnly(offset: Int): TabItemDecorationKt {
        topOffset = offset
        leftOffset = 0
        bottomOffset = 0
        rightOffset = 0
        return this
    }


    constructor(spacing: Int) : this() {
        this.spacing = spacing
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        if (spacing != 0) {
            outRect.top = DisplayUtil.dip2px(ContextGetter.getContext(), 0f)
            // Example with spacing 4: item 0 gets left 0 and right 4 dp, and item 1 gets left 4
            // and right 4 dp, so adjacent items sit 8 dp apart and the first item has no leading
            // gap.
            if (position == 0) {
                outRect.left = DisplayUtil.dip2px(ContextGetter.getContext(), 0f)
            } else {
                outRect.left = DisplayUtil.dip2px(ContextGetter.getContext(), spacing.toFloat())
            }
            outRect.bottom = DisplayUtil.dip2px(ContextGetter.getContext(), 0f)
            outRect.right = DisplayUtil.dip2px(ContextGetter.getContext(), spacing.toFloat())
        } else {
            outRect.top = DisplayUtil.dip2px(ContextGetter.getContext(), topOffset.toFloat())
            outRect.left = DisplayUtil.dip2px(ContextGetter.getContext(), leftOffset.toFloat())
            outRect.bottom = DisplayUtil.dip2px(ContextGetter.getContext(), bottomOffset.toFloat())
            outRect.right = DisplayUtil.dip2px(ContextGetter.getContext(), rightOffset.toFloat())
        }
    }
}
