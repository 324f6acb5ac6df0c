package com.heytap.store.base.widget.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * List placed inside another scrolling container (a vertical list or a pager) that keeps the drags
 * running along its own axis: such a move asks the parents not to intercept.
 */
open class NestedSlidingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var lastX = 0
    private var lastY = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = it.x.toInt()
                    lastY = it.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(it.x.toInt() - lastX)
                    val dy = abs(it.y.toInt() - lastY)
                    val horizontal = (layoutManager as? LinearLayoutManager)?.orientation != LinearLayoutManager.VERTICAL
                    if ((horizontal && dx > dy) || (!horizontal && dy > dx)) {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    lastX = it.x.toInt()
                    lastY = it.y.toInt()
                }
                else -> {}
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
