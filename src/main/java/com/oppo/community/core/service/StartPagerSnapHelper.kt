/*
 * Snaps a paging RecyclerView so the chosen item lines up with the list's start padding instead of
 * its center. For a LinearLayoutManager, findSnapView picks either the first visible item or the
 * next one, based on how much of the first item is still on screen. calculateDistanceToFinalSnap
 * then returns the scroll needed to bring that view's start to the padding edge. Orientation
 * helpers are created once per instance and reused after that.
 */
package com.oppo.community.core.service

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class StartPagerSnapHelper : PagerSnapHelper() {
    /**
     * Created lazily on first use and then kept; each stays bound to the layout manager passed at
     * that first call.
     */
    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null


    /**
     * Index 0 holds the x distance and index 1 the y distance; an axis that cannot scroll gets 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager,
                                              targetView: View): IntArray {

        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            return if (layoutManager.canScrollHorizontally()) {
                findSnapViewInLinearLayout(layoutManager, getHorizontalHelper(layoutManager))
            } else {
                findSnapViewInLinearLayout(layoutManager, getVerticalHelper(layoutManager))
            }
        }
        return super.findSnapView(layoutManager)
    }

    private fun findSnapViewInLinearLayout(layoutManager: RecyclerView.LayoutManager,
                                           helper: OrientationHelper?): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val isLastItemVisible = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
            var snapView: View? = null
            // No snap when nothing is visible or the last item is fully shown, so the list can
            // rest at its end.
            if (firstVisiblePosition != -1 && !isLastItemVisible) {
                val firstChild = layoutManager.findViewByPosition(firstVisiblePosition)
                // Keeps the first item if at least half its size is still on screen; for example,
                // a 200px item whose end is at 120 stays, while at 80 the next item is chosen.
                if (helper!!.getDecoratedEnd(firstChild) >= helper.getDecoratedMeasurement(firstChild) / 2
                    && helper.getDecoratedEnd(firstChild) > 0
                ) {
                    snapView = firstChild
                } else {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() !=
                        layoutManager.getItemCount() - 1
                    ) {
                        snapView = layoutManager.findViewByPosition(firstVisiblePosition + 1)
                    }
                }
            }
            return snapView
        }
        return super.findSnapView(layoutManager)
    }

    /**
     * Positive when the view starts past the padding edge, so scrolling by this amount moves the
     * view's start onto that edge.
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper?): Int {
        return helper!!.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper
    }

    private fun getHorizontalHelper(
        layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper
    }
}
