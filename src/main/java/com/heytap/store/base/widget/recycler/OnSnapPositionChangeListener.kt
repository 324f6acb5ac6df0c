package com.heytap.store.base.widget.recycler

/**
 * Told when the page a [androidx.recyclerview.widget.SnapHelper] settles on changes.
 */
fun interface OnSnapPositionChangeListener {
    /** @param position adapter position of the snapped view, or -1 when none */
    fun onSnapPositionChange(position: Int)
}
