package com.heytap.store.base.widget.recycler

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * StaggeredGridLayoutManager that logs instead of crashing when the adapter data changed without
 * the list being told (IndexOutOfBoundsException during layout).
 */
open class CrashCatchStaggeredGridLayoutManager : StaggeredGridLayoutManager {

    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("CrashCatchLayoutManager", "onLayoutChildren", e)
        }
    }
}
