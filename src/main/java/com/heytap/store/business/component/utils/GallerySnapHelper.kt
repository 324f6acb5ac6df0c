package com.heytap.store.business.component.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Gallery snapping for a horizontal list: after a fling or drag the item nearest the list's start
 * (after its padding) is aligned with that start, instead of being centred. The last item is not
 * pulled past the end, so a list scrolled fully to the end stays there.
 */
class GallerySnapHelper : LinearSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val current = horizontalHelper
        if (current != null && current.layoutManager === layoutManager) return current
        return OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = helper(layoutManager)
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        // At the end of the list the last item is kept fully shown rather than snapped to start.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
            return null
        }
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION) return null
        val first = layoutManager.findViewByPosition(firstPosition) ?: return null
        val helper = helper(layoutManager)
        // More than half of the first item shown: snap back to it; otherwise go on to the next.
        val shown = helper.getDecoratedEnd(first) - helper.startAfterPadding
        return if (shown >= helper.getDecoratedMeasurement(first) / 2) {
            first
        } else {
            layoutManager.findViewByPosition(firstPosition + 1)
        }
    }
}
