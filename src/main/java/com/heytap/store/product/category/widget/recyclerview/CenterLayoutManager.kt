/*
 * LinearLayoutManager whose smooth scrolls put the target item's center at the center of the
 * RecyclerView. Each smoothScrollToPosition call builds a new CenterSmoothController with the
 * current scrollSpeed, so a speed change takes effect on the next scroll.
 */
package com.heytap.store.product.category.widget.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager @JvmOverloads constructor(context: Context) :
    LinearLayoutManager(context) {

    fun getScrollSpeed(): Float = scrollSpeed

    fun setScrollSpeed(speed: Float) {
        scrollSpeed = speed
    }

    /**
     * Milliseconds per pixel for the scroller; 0 or less means the density-based default.
     */
    private var scrollSpeed = 0f
    private var context: Context? = context
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothController: LinearSmoothScroller =
            CenterSmoothController(
                context!!,
                speed = scrollSpeed
            )
        smoothController.targetPosition = position
        startSmoothScroll(smoothController)
    }

    class CenterSmoothController(context: Context, private val speed: Float = 0f) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the distance that aligns the view's center with the box's center, ignoring
            // snapPreference. For example, a box of 0..1000 (center 500) and a view of 100..300
            // (center 200) give 300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        /**
         * The fallback scales with screen density; at 480 dpi it gives 100 / 480, about 0.21 ms
         * per pixel.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            if (speed > 0) speed else 100f / displayMetrics.densityDpi
    }
}
