package com.heytap.store.product.common.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal layout manager for banners and galleries: one page per item, snapped by a
 * PagerSnapHelper attached to the given RecyclerView (callers clear any earlier fling listener
 * first, since a RecyclerView takes only one).
 */
class BannerLayoutManager(context: Context, recyclerView: RecyclerView) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    private val snapHelper = PagerSnapHelper()

    init {
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Position of the page the snap helper would settle on now, or the first visible one when no
     * page is laid out; NO_POSITION (-1) for an empty list.
     */
    val currentPosition: Int
        get() {
            val snapView = snapHelper.findSnapView(this)
            return if (snapView != null) getPosition(snapView) else findFirstVisibleItemPosition()
        }
}
