package com.heytap.store.business.comment.widgets.carousel_banner.video

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Returns the position of the snapped view.
 */
fun snapPosition(helper: SnapHelper, view: RecyclerView): Int {
  return findSnapPosition(helper, view)
}

/**
 * Finds the position of the snapped view.
 *
 * @param snapHelper The [SnapHelper] used by the [RecyclerView].
 * @param recyclerView The [RecyclerView] with the snapped view.
 * @return The position of the snapped view, or [RecyclerView.NO_POSITION] if no view is found.
 */
private fun findSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
  // Returns NO_POSITION (-1) when there is no layout manager or no view to snap to, such as in an
  // empty list.
  val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
  val viewToSnap = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
  // This is an adapter position, not a data index.
  return layoutManager.getPosition(viewToSnap)
}

/**
 * Tells [onSnapPositionChangeListener] when the snapped page of a list changes: on every scroll
 * step ([Behavior.NOTIFY_ON_SCROLL]) or only once the list has come to rest
 * ([Behavior.NOTIFY_ON_SCROLL_STATE_IDLE]). Positions are adapter positions.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    var behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    private var lastSnapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            notifyIfChanged(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val position = snapPosition(snapHelper, recyclerView)
        if (position != RecyclerView.NO_POSITION && position != lastSnapPosition) {
            lastSnapPosition = position
            onSnapPositionChangeListener?.onSnapPositionChange(position)
        }
    }
}
