/*
 * Lets a ViewPager's edge pages be pulled past their resting bounds and slide back when released.
 * The bounds from the first layout are saved as the rest position. onInterceptTouchEvent records
 * the down x and the current page, and onTouchEvent feeds each move to drag, which shifts the
 * whole view by half the finger delta. On up, the view snaps back to the saved bounds while a
 * translate animation shows it sliding there. A small id-to-view map caches findViewById lookups.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose first and last pages can be dragged past the edge and spring back when released.
 */
class BounceBackViewPager : ViewPager {

    /**
     * Bounds from the first layout only; this is where the view returns after a pull.
     */
    private val originalRect = Rect()
    /**
     * x of the previous touch event, so drag works on per-event deltas rather than on the distance
     * from the down point.
     */
    private var tempX = 0f
    private var inited = false
    /**
     * Page at ACTION_DOWN; it decides which edge may be overscrolled for the whole gesture.
     */
    private var startItem = 0
    private var scrollInMove = false

    private val mSlop: Int
    private var cachedViews: HashMap<Int, View?>? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val configuration = ViewConfiguration.get(getContext())
        mSlop = configuration.scaledTouchSlop
    }

    /**
     * Example: with slop 8, a finger moving 20px right in one event on the first page shifts the
     * view 10px. Once the view is shifted, the left > originalRect.left test keeps following even
     * tiny moves, including moves back. Returns false when there is no adapter or when the adapter
     * has zero pages.
     */
    private fun drag(x: Float): Boolean {
        val dataX = x - tempX
        tempX = x
        val adapter = adapter ?: return false
        val count = adapter.count
        if (count == 1) {
            if (Math.abs(dataX) > mSlop) {
                offsetLeftAndRight((dataX * 0.5).toInt())
                return true
            }
        } else if (count > 1) {
            if (startItem == 0 && (dataX > mSlop || left > originalRect.left)) {
                // On the first page: pulling to the right, or already pulled past the left edge
                offsetLeftAndRight((dataX * 0.5).toInt())
                return true
            } else if (startItem == count - 1 && (dataX < -mSlop || right < originalRect.right)) {
                // On the last page: pulling to the left, or already pulled past the right edge
                offsetLeftAndRight((dataX * 0.5).toInt())
                return true
            }
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
            tempX = ev.x
            startItem = currentItem
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Later layouts, including the one made on ACTION_UP, leave the saved rest bounds
        // unchanged.
        if (!inited) {
            originalRect.left = l
            originalRect.top = t
            originalRect.right = r
            originalRect.bottom = b
            inited = true
        }
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        when (e?.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Returning true here keeps ViewPager from also paging on this move.
                scrollInMove = drag(e.x)
                if (scrollInMove) return true
            }
            MotionEvent.ACTION_UP -> {
                if (!originalRect.isEmpty) {
                    // finger release panning animation (bounce back)
                    val anim: Animation = TranslateAnimation((left - originalRect.left).toFloat(), 0f, 0f, 0f)
                    anim.interpolator = DecelerateInterpolator()
                    anim.duration = 300
                    startAnimation(anim)
                    layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom)
                }
                scrollInMove = false
            }
            else -> {
                // no-op
            }
        }
        return super.onTouchEvent(e)
    }

    fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * A null lookup is stored too, but it reads back as null, so it is looked up again on the next
     * call.
     */
    fun findCachedViewById(resId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews?.get(resId)
        if (view == null) {
            view = findViewById(resId)
            cachedViews?.put(resId, view)
        }
        return view
    }
    companion object {
        private const val DAMPING_FACTOR = 0.5f
        private const val ANIMATION_DURATION = 300L
    }
}
