/*
 * A vertical LinearLayoutManager whose smoothScrollToPosition uses CenterSmoothController. That
 * scroller moves the target item until its centre matches the centre of the list, and it scrolls
 * at a speed tied to screen density.
 */
package com.oppo.store.category.widget.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var context: Context? = context


    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A new scroller is needed for each call because a SmoothScroller is bound to one target
        // and one run.
        val linearSmoothScroller: RecyclerView.SmoothScroller = CenterSmoothController(context!!)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    class CenterSmoothController(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // snapPreference is ignored. Example: a view from 100 to 200 has its middle at 150,
            // and a box from 0 to 1080 has its middle at 540, which gives 390.
            val viewMid = viewStart + (viewEnd - viewStart) / 2
            val boxMid = boxStart + (boxEnd - boxStart) / 2
            return boxMid - viewMid
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // The result is milliseconds per pixel: at 480 dpi it is about 0.21 ms, so 1000 px
            // takes about 208 ms.
            return 100f / displayMetrics.densityDpi
        }

    }

}
