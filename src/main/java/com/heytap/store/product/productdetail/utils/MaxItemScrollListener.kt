package com.heytap.store.product.productdetail.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tracks the furthest item a horizontal list has shown. Each time the last completely or
 * partly visible position grows past the furthest one seen so far, the listener receives that
 * position; scrolling back never reports again. The first scroll callback (also sent by
 * RecyclerView after layout) reports the first visible end.
 */
class MaxItemScrollListener : RecyclerView.OnScrollListener() {

    private var maxPosition = -1
    private var onMaxItemChange: ((Int) -> Unit)? = null

    fun setOnMaxItemChangeListener(listener: (Int) -> Unit) {
        onMaxItemChange = listener
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val last = manager.findLastVisibleItemPosition()
        if (last == RecyclerView.NO_POSITION) return
        if (last > maxPosition) {
            // Positions skipped by a fast fling are reported too, so each item is seen once.
            for (position in maxPosition + 1..last) {
                onMaxItemChange?.invoke(position)
            }
            maxPosition = last
        }
    }
}
