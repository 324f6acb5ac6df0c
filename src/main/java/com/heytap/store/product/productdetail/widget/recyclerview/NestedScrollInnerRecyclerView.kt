/*
 * Keeps a parent that scrolls from stealing touches from this inner list. On ACTION_DOWN the view
 * asks its parent not to intercept, and it gives that permission back on ACTION_UP or
 * ACTION_CANCEL. When handlingHorizontalConflicts is on, the down point is recorded. The first
 * ACTION_MOVE after the down point whose x and y both differ from it is then tested once: if that
 * move is mainly horizontal and beyond the touch slop, the parent may intercept again. A
 * NullPointerException thrown while the superclass dispatches is reported and the event is treated
 * as not handled.
 */
package com.heytap.store.product.productdetail.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.heytap.store.apm.util.reportException
import kotlin.math.abs

class NestedScrollInnerRecyclerView : EnhanceRecyclerView {
    private var handlingHorizontalConflicts: Boolean = false
    /**
     * This flag is set on ACTION_DOWN and cleared by the first move that gets tested, so each
     * gesture gets at most one direction check.
     */
    private var coordinateSet = false
    private val downCoordinates = FloatArray(2)
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr)

    private fun getDeltaX(event: MotionEvent): Float {
        return abs(event.getX() - downCoordinates[0])
    }

    private fun getDeltaY(event: MotionEvent): Float {
        return abs(event.getY() - downCoordinates[1])
    }

    /**
     * Both the slop and dominance must hold; for example, with slop 24, dx 30 and dy 10 is
     * horizontal, but dx 30 and dy 40 is not.
     */
    private fun isHorizontalMove(event: MotionEvent): Boolean {
        val dx = getDeltaX(event)
        return dx > touchSlop &&  dx > getDeltaY(event)
    }

    private fun isVerticalMove(event: MotionEvent): Boolean {
        val dy = getDeltaY(event)
        return dy > touchSlop &&  getDeltaX(event) < dy
    }

    private fun isClickEvent(event: MotionEvent): Boolean {
        return getDeltaX(event) == 0f &&  getDeltaY(event) == 0f
    }

    private fun setCoordinate(event: MotionEvent) {
        coordinateSet = true
        downCoordinates[0] = event.getX()
        downCoordinates[1] = event.getY()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (parent == null) {
            return false
        }

        when (ev.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                // If this flag is off, no coordinates are recorded and the MOVE branch does
                // nothing, so the parent stays blocked until UP or CANCEL.
                if (handlingHorizontalConflicts) {
                    setCoordinate(ev)
                }
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                if (handlingHorizontalConflicts) {
                    // A move with a zero x or zero y delta is skipped without using up the check,
                    // so the test waits for a move in two directions; if the tested move is within
                    // the slop, the parent stays blocked for the rest of the gesture.
                    if (coordinateSet && getDeltaX(ev) != 0f && getDeltaY(ev) != 0f) {
                    coordinateSet = false

                        if (!isClickEvent(ev)) {
                        if (isHorizontalMove(ev)) {
                            parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        }
        // Every event reaches the superclass here, whatever the parent-intercept choice above.
        try {
            return super.dispatchTouchEvent(ev)
        }  catch (e: NullPointerException) {
            reportException(e)
            return false
        }
    }

    fun setHandlingHorizontalConflicts(handlingHorizontalConflicts: Boolean) {
        this.handlingHorizontalConflicts = handlingHorizontalConflicts
    }
}
