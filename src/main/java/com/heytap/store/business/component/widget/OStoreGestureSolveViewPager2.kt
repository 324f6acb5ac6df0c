/*
 * FrameLayout around a ViewPager2 that settles drags with an outer scrolling parent. It blocks the
 * parent on down and claims moves that pass half the system slop along the pager's orientation,
 * with that axis leading. It does nothing until setViewPager is called, and nothing while
 * setIsInterCept(false) is in effect. Up or cancel clears the block, and intercepting itself stays
 * with FrameLayout's default.
 */
package com.heytap.store.business.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class OStoreGestureSolveViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // 标志位：是否接管后续滑动
    private var shouldInterceptMove = false
    private var uiTouchSlop: Int
    private var downX = 0f
    private var downY = 0f
    private var viewPager: ViewPager2? = null
    private var isInterCept: Boolean
    /**
     * Nothing in this class changes this, so the block on down always applies.
     */
    private var disallowParentInterceptDownEvent = false

    init {
        val tSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Half the system slop, e.g. 16 becomes 8.
        uiTouchSlop = tSlop / 2
        isInterCept = true
    }

    fun setViewPager(viewPager2: ViewPager2) {
        this.viewPager = viewPager2
    }

    override fun measureChild(child: View?, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (viewPager == null) {
            // With no pager there is no axis to compare, so events pass through untouched.
            return super.onInterceptTouchEvent(event)
        }
        if (!isInterCept) {
            return super.onInterceptTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // 默认先禁止父容器拦截
                parent.requestDisallowInterceptTouchEvent(!disallowParentInterceptDownEvent)
            }

            MotionEvent.ACTION_MOVE -> {
                val endX = event.x
                val endY = event.y
                val distanceX = abs(endX - downX)
                val distanceY = abs(endY - downY)
                // 判断滑动方向，决定是否拦截
                viewPager?.let {
                    // Orientation is read on every move, so a change to the pager's orientation
                    // takes effect at once, e.g. horizontal with slop 8: dx 12 and dy 5 claim the
                    // move.
                    shouldInterceptMove = when (it.orientation) {
                        ViewPager2.ORIENTATION_HORIZONTAL -> distanceX > uiTouchSlop && distanceX > distanceY
                        else -> distanceY > uiTouchSlop && distanceY > distanceX
                    }
                }
                // 一旦确定接管，后续不允许父容器拦截
                parent.requestDisallowInterceptTouchEvent(shouldInterceptMove)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears the block so the next gesture starts with the parent free.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    /**
     * A call with no argument switches the handling back on.
     */
    fun setIsInterCept(isInterCept: Boolean = true) {
        this.isInterCept = isInterCept
    }


}
