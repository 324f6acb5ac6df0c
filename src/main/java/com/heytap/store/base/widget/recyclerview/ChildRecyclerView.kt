package com.heytap.store.base.widget.recyclerview

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView

/**
 * Inner list of a nested pair: shown in the last item of a [ParentRecyclerView]. While it is not at
 * its top it scrolls first; a fling that brings it back to its top hands what is left of its speed
 * to the outer list.
 */
open class ChildRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var flingVelocityY = 0
    private var savedLayoutState: Parcelable? = null

    init {
        overScrollMode = OVER_SCROLL_NEVER
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) flingVelocityY = 0
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Flung downwards (finger down) up to the top: the outer list takes the rest.
                if (flingVelocityY < 0 && isScrollTop) {
                    val velocity = flingVelocityY
                    flingVelocityY = 0
                    findParentRecyclerView()?.fling(0, velocity / 2)
                }
            }
        })
    }

    /** True when the list shows its first item from its top edge. */
    val isScrollTop: Boolean
        get() = !canScrollVertically(-1)

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val flung = super.fling(velocityX, velocityY)
        flingVelocityY = if (flung) velocityY else 0
        return flung
    }

    override fun onDetachedFromWindow() {
        savedLayoutState = layoutManager?.onSaveInstanceState()
        super.onDetachedFromWindow()
    }

    /** Puts the list back where it was when it last left the window (for example after a page switch). */
    fun restoreSaveState() {
        val state = savedLayoutState ?: return
        savedLayoutState = null
        layoutManager?.onRestoreInstanceState(state)
    }

    private fun findParentRecyclerView(): ParentRecyclerView? {
        var p: ViewParent? = parent
        while (p != null) {
            if (p is ParentRecyclerView) return p
            p = p.parent
        }
        return null
    }
}
