/*
 * A RecyclerView for lists nested inside another scrolling parent: while a finger moves mostly
 * along this list's scroll axis, it asks its parent not to take the gesture, so the list scrolls
 * instead of the parent. The axis comes from the layout manager on each move, and the touch point
 * of the previous event is kept between calls to measure each step. It also keeps a lazily built
 * id-to-View map for repeated child lookups.
 */
package com.oppo.store.action.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.widget.recyclerview.ChildRecyclerView
import kotlin.math.abs

class ActionNestedSlidingRecyclerView : ChildRecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Coordinates of the previous DOWN or MOVE event, so each delta covers one event step, not the
     * whole gesture.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * Stays 0 when the layout manager is not a LinearLayoutManager; 0 equals
     * RecyclerView.HORIZONTAL, so such lists count as horizontal.
     */
    private var orientation = 0
    
    private var viewCache: HashMap<Int, View>? = null

    // Keeps the parent from intercepting moves that go along this list's own scroll direction.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = ev.x.toInt()
                    lastTouchY = ev.y.toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    val manager = layoutManager
                    if (manager is LinearLayoutManager) {
                        orientation = manager.orientation
                    }

                    val currentX = ev.x.toInt()
                    val currentY = ev.y.toInt()
                    var deltaX = currentX - lastTouchX
                    var deltaY = currentY - lastTouchY

                    // A diagonal tie, such as deltaX = 5 and deltaY = 5, disallows nothing in
                    // either orientation, so the parent may still intercept.
                    if (orientation == RecyclerView.HORIZONTAL) {
                        if (abs(deltaX) > abs(deltaY)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        if (abs(deltaX) < abs(deltaY)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }

                    lastTouchX = currentX
                    lastTouchY = currentY
                }
            }
        }
        
        return super.dispatchTouchEvent(ev)
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedViewById(id: Int): View? {
        // The map is created on first lookup; clearViewCache only empties it, and later lookups
        // fill it again.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // Each id is searched once; later calls return the stored View until clearViewCache runs.
        return cache.getOrPut(id) { findViewById(id) }
    }
}
