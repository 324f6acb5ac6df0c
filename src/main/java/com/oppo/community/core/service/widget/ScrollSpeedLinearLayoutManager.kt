/*
 * A LinearLayoutManager whose smooth scrolls use its own speed factor in place of the default
 * per-pixel timing. Each time the scroller built in smoothScrollToPosition computes its speed, it
 * first sets the fast factor and then divides by density. The result is therefore the fast factor
 * itself, in milliseconds per pixel.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ScrollSpeedLinearLayoutManager(private val context: Context) : LinearLayoutManager(context) {
    /**
     * Milliseconds-per-pixel factor before division by density; a larger value means a slower
     * scroll.
     */
    private var scrollSpeed = 0.03f
    fun setDefaultSpeed() {
        scrollSpeed = 0.03f * context.resources.displayMetrics.density
    }

    fun setFastSpeed() {
        scrollSpeed = 3f * context.resources.displayMetrics.density
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(
            context
        ) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                setFastSpeed()
                // Example: density 3 gives scrollSpeed 9, and 9 / 3 = 3 ms per pixel, so a 1000 px
                // scroll takes about 3 s.
                return scrollSpeed / displayMetrics.density
            }
        }
        linearSmoothScroller.targetPosition = position
        // Nothing starts when recyclerView is null.
        recyclerView?.run { startSmoothScroll(linearSmoothScroller) }
    }
}
