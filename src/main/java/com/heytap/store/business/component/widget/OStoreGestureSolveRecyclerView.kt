/*
 * RecyclerView that settles drags between itself and an outer scrolling parent. For a
 * LinearLayoutManager that is not a grid and does not have exactly one child, it blocks the parent
 * on down. On each move it claims the gesture only if the move passes half the system slop along
 * its own orientation and that axis leads. Up or cancel hands control back. It also holds a
 * GallerySnapHelper that only takes effect after attachSnapHelper, and can run a callback each
 * time scrolling stops.
 */
package com.heytap.store.business.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.utils.GallerySnapHelper
import kotlin.math.abs

/**
 * <外层嵌套其他滑动控件 需要使用此控件处理冲突 比如 GallerySnapHelper>
 */
class OStoreGestureSolveRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * 为true时按下事件不阻止父容器拦截
     */
    var disallowParentInterceptDownEvent = false
    var snapHelper: GallerySnapHelper = GallerySnapHelper()
    private var uiTouchSlop: Int
    private var downX = 0f
    private var downY = 0f

    // 标志位：是否接管后续滑动
    private var shouldInterceptMove = false

    init {
        val tSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Half the system slop, e.g. 16 becomes 8, so the direction is decided sooner than by
        // default.
        uiTouchSlop = tSlop / 2
    }


    fun attachSnapHelper() {
        snapHelper.attachToRecyclerView(this)
    }

    private var scrollIdleListener: OnScrollListener? = null

    /**
     * Calls listener each time a scroll comes to rest (SCROLL_STATE_IDLE). A new call replaces the
     * previous listener; null removes it.
     */
    fun setOnScrollIdleListener(listener: (() -> Unit)?) {
        // The old listener is removed first, so callbacks never pile up across calls.
        scrollIdleListener?.let { removeOnScrollListener(it) }
        scrollIdleListener = listener?.let { onIdle ->
            object : OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == SCROLL_STATE_IDLE) {
                        onIdle()
                    }
                }
            }.also { addOnScrollListener(it) }
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val lManager = layoutManager as? LinearLayoutManager
            ?: return super.onInterceptTouchEvent(event)
        // GridLayoutManager extends LinearLayoutManager, so it must be ruled out here; a layout
        // with exactly one attached child also falls back to default handling.
        val isGalleryScene =
            lManager.childCount != 1 && lManager !is GridLayoutManager
        if (!isGalleryScene) {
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
                shouldInterceptMove = when (lManager.orientation) {
                    RecyclerView.HORIZONTAL -> distanceX > uiTouchSlop && distanceX > distanceY
                    else -> distanceY > uiTouchSlop && distanceY > distanceX
                }
                // 一旦确定接管，后续不允许父容器拦截
                parent.requestDisallowInterceptTouchEvent(shouldInterceptMove)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears the block so the next gesture starts with the parent free.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        // Intercepting for this view is still left to RecyclerView; only the parent's flag is
        // changed above.
        return super.onInterceptTouchEvent(event)
    }
}
