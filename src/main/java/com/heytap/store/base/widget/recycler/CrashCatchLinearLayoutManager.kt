/*
 * Wraps LinearLayoutManager so that an IndexOutOfBoundsException raised during the child layout
 * pass is logged rather than propagated, and every constructor only hands its arguments to the
 * matching LinearLayoutManager constructor.
 */
package com.heytap.store.base.widget.recycler

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that logs instead of crashing when the adapter data changed without the
 * list being told (IndexOutOfBoundsException during layout).
 */
open class CrashCatchLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Only IndexOutOfBoundsException is swallowed. Other failures of the layout pass still reach
     * the caller, and a caught one stops the pass where it was.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("CrashCatchLayoutManager", "onLayoutChildren", e)
        }
    }
}
