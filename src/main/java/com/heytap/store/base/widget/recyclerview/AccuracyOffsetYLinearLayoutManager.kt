package com.heytap.store.base.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical [LinearLayoutManager] that remembers the height of every item it has laid out, so the
 * scroll offset ([getMoreAccuracyScrollYOffset]) is the sum of the real heights above the first
 * visible item rather than RecyclerView's estimate from the visible ones.
 */
open class AccuracyOffsetYLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    private val heights = HashMap<Int, Int>()

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsAdded(recyclerView, positionStart, itemCount)
        shiftHeights(positionStart, 0, itemCount)
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        shiftHeights(positionStart, itemCount, -itemCount)
    }

    private fun shiftHeights(start: Int, dropCount: Int, delta: Int) {
        val old = HashMap(heights)
        heights.clear()
        for ((pos, h) in old) {
            when {
                pos < start -> heights[pos] = h
                pos >= start + dropCount -> heights[pos + delta] = h
            }
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            heights[getPosition(child)] = getDecoratedMeasuredHeight(child)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            heights[getPosition(child)] = getDecoratedMeasuredHeight(child)
        }
        return scrolled
    }

    /** Pixels scrolled from the top of the list. */
    fun getMoreAccuracyScrollYOffset(): Int {
        if (childCount == 0) return 0
        val first = findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return 0
        val firstView = findViewByPosition(first) ?: return 0
        var offset = -getDecoratedTop(firstView)
        for (i in 0 until first) {
            offset += heights[i] ?: 0
        }
        return offset
    }
}
