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
