package com.heytap.store.base.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recycler.INestView

/**
 * Outer list of a nested pair whose last item holds a [ChildRecyclerView] (its adapter is an
 * [INestView]). The outer list scrolls until its end, then the inner list scrolls; coming back, the
 * inner list first returns to its top, then the outer list follows.
 */
open class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), NestedScrollingParent3 {

    private val parentHelper = NestedScrollingParentHelper(this)
    private var scrolledDy = 0

    init {
        overScrollMode = OVER_SCROLL_NEVER
    }

    /** Sets the vertical layout manager that stops the outer list while the inner one is scrolled. */
    fun initLayoutManager() {
        layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                val child = findChildRecyclerView()
                return child == null || child.isScrollTop
            }
        }
    }

    /** The inner list that is showing, if any. */
    fun findChildRecyclerView(): ChildRecyclerView? = (adapter as? INestView)?.getCurrentChildRv()

    fun isChildRecyclerViewCanScrollUp(): Boolean = findChildRecyclerView()?.canScrollVertically(-1) == true

    /** True when the outer list can scroll no further down. */
    val isScrollEnd: Boolean
        get() = !canScrollVertically(1)

    @JvmName("isScrollEndNow")
    fun isScrollEnd(): Boolean = isScrollEnd

    // ---- nested scrolling: the inner list asks first ----

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean =
        target is ChildRecyclerView && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean =
        onStartNestedScroll(child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH)

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
    }

    override fun onStopNestedScroll(child: View) {
        parentHelper.onStopNestedScroll(child)
    }

    override fun getNestedScrollAxes(): Int = parentHelper.nestedScrollAxes

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val child = target as? ChildRecyclerView ?: return
        // Finger up while the outer list has not reached its end: the outer list moves first.
        val outerFirst = dy > 0 && !isScrollEnd
        // Finger down while the inner list is at its top: the outer list moves back.
        val outerBack = dy < 0 && child.isScrollTop && canScrollVertically(-1)
        if (outerFirst || outerBack) {
            // Only what the outer list really scrolled is consumed; the inner list gets the rest.
            scrolledDy = 0
            scrollBy(0, dy)
            consumed[1] = scrolledDy
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        scrolledDy += dy
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        if (dyUnconsumed != 0) {
            scrollBy(0, dyUnconsumed)
            consumed[1] += dyUnconsumed
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        if (dyUnconsumed != 0) scrollBy(0, dyUnconsumed)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Flung up before the outer list reached its end: the outer list flings.
        if (velocityY > 0 && !isScrollEnd) {
            fling(0, velocityY.toInt())
            return true
        }
        return false
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = false
}
