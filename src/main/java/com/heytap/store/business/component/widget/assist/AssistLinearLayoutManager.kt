/*
 * Resizes the items of a horizontal list as they move and drives a timed auto scroll.
 * onHorizontalScroll takes a scroll delta and, for each visible view, shrinks it by how far its
 * left edge sits from the list start, or grows it back toward full width while it leaves the left
 * edge. It keeps each view's largest offset and smallest width in view tags, then passes dx on to
 * items that implement IAssistScrollView. After every layout, widths snap to the max or min. Idle
 * scroll states schedule a delayed scroll by one item, and any other state cancels it.
 */
package com.heytap.store.business.component.widget.assist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.R
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AssistLinearLayoutManager @JvmOverloads constructor(
        val context: Context, orientation: Int, reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * The recycleView which uses this layout manager.
     */
    private var recyclerView: RecyclerView? = null

    private var scheduled = false

    /**
     * True from any non-idle scroll state until the next idle one. The auto scroll task and
     * startAutoScroll read it and skip scrolling while it is set.
     */
    private var scrolling = false

    var isAutoScroll = true
    // Items whose left edge lies within 0..offsetThreshold are resized while scrolling.
    var offsetThreshold = dpToPx(308f)
    // Delay before each auto scroll step.
    private val autoScrollDelay: Long = 3000
    // The widths between which items are resized while scrolling.
    val maxItemWidth: Int = dpToPx(168f)
    val minItemWidth: Int = dpToPx(70f)
    private var taskRunnable: TaskRunnable? = TaskRunnable(this)

    /**
     * Starts at -1, so the first onHorizontalScroll call counts as a change of first position.
     */
    private var lastFirstPosition: Int = -1

    private fun dpToPx(dp: Float): Int {
        return SizeUtils.dp2px(dp)
    }

    /**
     * Only a view exactly at left 0 gets the max width, and a view at or past maxItemWidth gets
     * the min width. Views in between keep the width set while scrolling. Lists of zero or one
     * item are left alone.
     */
    private fun updateItemWidths(manager: AssistLinearLayoutManager) {
        if (manager.itemCount <= 1) {
            return
        }
        recyclerView?.let {
            val firstPositionAfterLayout = manager.findFirstVisibleItemPosition()
            val lastPositionAfterLayout = manager.findLastVisibleItemPosition()
            for (i in firstPositionAfterLayout..lastPositionAfterLayout) {
                val view = manager.findViewByPosition(i)
                view?.let {
                    val leftOffset = view.left
                    val layoutParams = view.layoutParams
                    layoutParams?.let { 
                        if (leftOffset == 0) {
                            if (layoutParams.width != maxItemWidth) {
                                layoutParams.width = maxItemWidth
                                view.layoutParams = layoutParams
                                LogUtils.d("changeViewStatus",
                                        "position:$i,----leftOffset为0设置宽度${layoutParams.width}")
                            }
                        } else if (leftOffset >= maxItemWidth) {
                            if (layoutParams.width != minItemWidth) {
                                layoutParams.width = minItemWidth
                                view.layoutParams = layoutParams
                                LogUtils.d("changeViewStatus",
                                        "position:$i,----leftOffset为${leftOffset}设置宽度${layoutParams.width}")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun canScrollHorizontally(): Boolean {
        return super.canScrollHorizontally()
    }

    /**
     * The flag passed on is true when the first visible position differs from the one recorded on
     * the previous call. Every visible view is judged against the current first view's left edge.
     */
    fun onHorizontalScroll(dx: Int) {
        val firstPosition = findFirstVisibleItemPosition()
        val lastPosition = findLastVisibleItemPosition()
        val firstPositionChange = firstPosition == lastFirstPosition
        lastFirstPosition = firstPosition
        for (i in firstPosition..lastPosition) {
            val view = findViewByPosition(i)
            val firstView = findViewByPosition(firstPosition)
            if (view != null && firstView != null) {
                applyScrollOffset(
                        view,
                        i,
                        maxItemWidth,
                        minItemWidth,
                        dx,
                        firstView.left,
                        i == firstPosition,
                        !firstPositionChange,
                )
            }
        }
    }

    private fun applyScrollOffset(
            view: View,
            i: Int,
            maxItemWidth: Int,
            minItemWidth: Int,
            dx: Int,
            firstViewLeft: Int,
            isFirstView: Boolean,
            firstPositionChange: Boolean,
    ) {

        val leftOffset = view.left
        val needChange = leftOffset in 0..offsetThreshold
        if (needChange) {
            if (leftOffset <= maxItemWidth) {
                // Width falls linearly from max at left 0 to min at left maxItemWidth. With max
                // 168 and min 70 at density 1, left 84 gives 168 - 98*84/168 = 119.
                val realWidth = maxItemWidth - (maxItemWidth - minItemWidth) * leftOffset / maxItemWidth
                LogUtils.d("changeLeft",
                        "index:$i,leftOffset:$leftOffset,maxWidth:$maxItemWidth,minWidth:$minItemWidth--当前view的宽度:${view.width},改变后的width:${realWidth},firstViewLeft:$firstViewLeft,isFirstView:$isFirstView")

                val layoutParams = view.layoutParams
                layoutParams?.let {
                    // Later views are resized only while the first view is not flush at 0, so once
                    // the first card settles at the edge the following cards keep their width.
                    if (!isFirstView) {
                        if (firstViewLeft != 0) {
                            if (it.width != realWidth) {
                                it.width = realWidth
                                view.layoutParams = it
                                LogUtils.d("changeLeft", "index:$i---设置了宽度：$realWidth")
                            }
                        }
                    } else {
                        if (it.width != realWidth) {
                            it.width = realWidth
                            view.layoutParams = it
                            LogUtils.d("changeLeft", "index:$i---设置了宽度：$realWidth")
                        }
                    }
                }
            }

            // tag_offset holds the largest |left| seen for this view, seeded with its width. The
            // grow-back branch uses it as the full distance.
            val saveOffset = view.getTag(R.id.tag_offset) as? Int ?: view.width
            //设置最大滑动距离
            view.setTag(R.id.tag_offset, max(saveOffset, abs(leftOffset)))
        } else if (leftOffset < 0 && dx < 0) {
            if (view.width == maxItemWidth) {
                val saveOffset = view.getTag(R.id.tag_offset) as? Int ?: view.width
                //设置最大滑动距离
                view.setTag(R.id.tag_offset, max(saveOffset, abs(leftOffset)))
            } else {
                val saveOffset = view.getTag(R.id.tag_offset) as? Int ?: view.width
                val saveMinWidth = view.getTag(R.id.tag_min_width) as? Int ?: view.width
                // Right after the first visible position changes, the view is laid out at full
                // width ending at its current right edge. It then returns early, so
                // IAssistScrollView is not notified for this step.
                if (firstPositionChange) {
                    LogUtils.d("右滑", "index:$i,最大偏移量小于最大滑动距离")
                    view.layout(-maxItemWidth, view.top, view.right, view.bottom)
                    val layoutParams = view.layoutParams
                    layoutParams?.let {
                        it.width = maxItemWidth
                        view.layoutParams = it
                    }
                    return
                }


                // The stored offset is capped at the current width, so the grow distance never
                // exceeds the view's own width.
                val limitedOffset = if (abs(saveOffset) > view.width) {//最大偏移量大于原始宽度
                    view.width
                } else {
                    saveOffset
                }
                val tempMaxOffset = max(limitedOffset, abs(leftOffset))
                view.setTag(R.id.tag_offset, tempMaxOffset)
                //最小值缓存
                val viewMinWidth = min(saveMinWidth, view.width)
                view.setTag(R.id.tag_min_width, viewMinWidth)
                //1,进度值
                //第一步计算出可变的 距离值
                val disMaxOffset = tempMaxOffset
                val disWidth = maxItemWidth - viewMinWidth
                // tempMaxOffset >= |left| >= 1, so there is no division by zero and percent stays
                // within 0..99. Example with max 168: width 100, saved offset 150 gives a limit of
                // 100; left -40 gives a max offset of 100; with a min width of 100, percent is 60
                // and the width becomes 100 + 68*60/100 = 140.
                val percent = 100 - (abs(leftOffset) * 100 / disMaxOffset)//移动进度
                val paramsWidth = viewMinWidth + disWidth * percent / 100

                // Caps the width in case the cached min width is above maxItemWidth.
                val disWidth1 = if (paramsWidth <= maxItemWidth) paramsWidth else maxItemWidth //width
                LogUtils.d("ceshi",
                        "第${i}个saveOffset:${limitedOffset}--currentOffset：${abs(leftOffset)}--maxOffset:${tempMaxOffset}--viewMinWidth:$viewMinWidth--distanceWidth:$disWidth--percent:${percent}--paramsWidth:$disWidth1")
                val layoutParams = view.layoutParams
                layoutParams?.let {
                    layoutParams.width = disWidth1
                    view.layoutParams = layoutParams
                }
            }
        } else {
            val saveOffset = view.getTag(R.id.tag_offset) as? Int ?: view.width
            //设置最大滑动距离
            view.setTag(R.id.tag_offset, max(saveOffset, abs(leftOffset)))
        }
        if (view is IAssistScrollView) {
            view.onHorizontalScroll(dx)
        }
    }

    /**
     * Schedule the next auto scroll task.
     */
    fun scheduleNext() {
        // The flag stops delayed tasks from stacking. It is cleared when the task runs and by
        // cancelScheduled, which runs when scrolling starts. So each auto scroll passes through
        // cancel and then reschedules when the list goes idle.
        if (scheduled) return
        scheduled = true
        recyclerView?.postDelayed(taskRunnable, autoScrollDelay)
    }

    /**
     * Cancel the next auto scroll task if exists.
     */

    fun cancelScheduled() {
        scheduled = false
        recyclerView?.removeCallbacks(taskRunnable)
    }

    /**
     * Holds the manager weakly; once it is collected, run does nothing.
     */
    private class TaskRunnable internal constructor(manager: AssistLinearLayoutManager) : Runnable {
        var managerRef = WeakReference(manager)
        private val scrollDuration = 500

        override fun run() {
            managerRef.get()?.let { manager ->
                manager.scheduled = false
                if (manager.itemCount <= 1) return
                // The scroll starts on the next animation frame and checks the scrolling flag
                // again first. It moves by the first visible view's width, or by 0 if that view is
                // not found.
                manager.recyclerView?.postOnAnimation {
                    if (!manager.scrolling) {
                        val firstPosition = manager.findFirstVisibleItemPosition()
                        val firstView = manager.findViewByPosition(firstPosition)
                        manager.recyclerView?.smoothScrollBy(
                                firstView?.width ?: 0,
                                0, AccelerateInterpolator(), scrollDuration
                        )
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    /**
     * Any exception from the base layout is caught and dropped.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        try {
            super.onLayoutCompleted(state)
            // Runs after the base completes, so the widths snap to positions from the finished
            // layout.
            updateItemWidths(this)
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onMeasure(
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State,
            widthSpec: Int,
            heightSpec: Int,
    ) {
        super.onMeasure(recycler, state, widthSpec, heightSpec)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Returning to idle re-arms the 3000 ms task. Dragging or settling cancels it, so the
        // user's scrolling and the auto scroll do not overlap.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            scheduleNext()
            scrolling = false
        } else {//滑动或者拖拽，取消定时任务
            this.scrolling = true
            cancelScheduled()
        }
    }

    /**
     * A one-pixel, zero-duration smooth scroll moves the list through a scroll state change. Its
     * return to idle schedules the first auto scroll step. Nothing happens while the list is
     * scrolling.
     */
    fun startAutoScroll() {
        recyclerView?.post{
            if (scrolling) {
                return@post
            }
            recyclerView?.smoothScrollBy(
                1,
                0,
                null,
                0
            )
        }
    }
}
