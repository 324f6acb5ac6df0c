/*
 * Turns RecyclerView scroll callbacks into snap-position changes. Both callbacks funnel into
 * maybeNotifySnapPositionChange, which asks the SnapHelper for the snap view, maps it to an
 * adapter position, and calls the listener only when that position differs from snapPosition. With
 * NOTIFY_ON_SCROLL this check runs on every scroll frame; with NOTIFY_ON_SCROLL_STATE_IDLE it runs
 * only when scrolling settles.
 */
package com.heytap.store.base.widget.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Scroll listener that reports the snapped position of a list whenever it changes: while the list
 * scrolls, or only when it comes to rest ([Behavior]).
 */
open class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    var behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {

    /**
     * Both fields are public vars, so the mode can be switched between callbacks and the next
     * check uses it.
     */
    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    /** Last position reported. */
    open var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        val position = findSnapPosition(recyclerView)
        // Comparing before notifying keeps repeated frames over the same page silent. For example,
        // scrolling within page 2 reports 2 once, and NO_POSITION (-1) is reported in the same way
        // when nothing snaps. snapPosition is updated even when no listener is set.
        if (snapPosition != position) {
            onSnapPositionChangeListener?.onSnapPositionChange(position)
            snapPosition = position
        }
    }

    private fun findSnapPosition(recyclerView: RecyclerView): Int {
        // A list without a layout manager, or with no view to snap to, counts as NO_POSITION
        // rather than failing.
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }
}
