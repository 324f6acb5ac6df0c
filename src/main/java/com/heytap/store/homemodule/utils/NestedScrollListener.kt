/*
 * Watches the home RecyclerView's scrolling and forwards scroll deltas to the nested holder the
 * adapter reports as current. It also switches pull-to-refresh on the SmartRefreshLayout on or
 * off. Both handlers run for each event, and each returns early unless the current holder is its
 * own type. For a MultiRecommendViewHolder it also pushes a progress value to the
 * FragmentStateCallback and sets the holder's folded state. The callback supplies the top flag and
 * the start and end offsets.
 */
package com.heytap.store.homemodule.utils

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.homemodule.adapter.HomeMainAdapter
import com.heytap.store.homemodule.adapter.viewholder.MultiRecommendViewHolder
import com.heytap.store.homemodule.adapter.viewholder.NestedRecommendFlowViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 嵌套列表滚动监听
 */
class NestedScrollListener(
    private val adapter: HomeMainAdapter?,
    private val refreshLayout: SmartRefreshLayout,
    private val stateCallback: FragmentStateCallback
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the settle to idle is handled here, with zero deltas; movement arrives through
        // onScrolled with real deltas.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

        handleMultiRecommendScroll(recyclerView, newState)
        updateRecommendFlowScroll(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        handleMultiRecommendScroll(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING, dx, dy)
        updateRecommendFlowScroll(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING, dx, dy)
    }

    // 处理多推荐滚动逻辑
    private fun handleMultiRecommendScroll(
        recyclerView: RecyclerView,
        scrollState: Int,
        dx: Int = 0,
        dy: Int = 0
    ) {
        // Nothing happens unless a MultiRecommendViewHolder is current and at least one child is
        // laid out.
        val multiHolder = adapter?.getCurrentNestedHolder() as? MultiRecommendViewHolder ?: return
        val lastChild = getLastChild(recyclerView) ?: return
        multiHolder.onScrolled(dx, dy)
        val lastViewType = recyclerView.getChildViewHolder(lastChild).itemViewType
        val lastTop = lastChild.top.toFloat()
        val fragment = stateCallback.getFragment()

        val isFullyScrolled = stateCallback.isAtTop()
        // Refresh is enabled only away from the top. The 817 branch below may turn it off again,
        // so this must run first.
        refreshLayout.setEnableRefresh(!isFullyScrolled)
        val endOffset = stateCallback.getEndOffset()
        val startOffset = stateCallback.getStartOffset()
        // 最后一个子项类型为 817 时，处理刷新开关与进度
        if (lastViewType == 817) {
            // Within 10 px of endOffset the refresh is disabled.
            if (lastTop - endOffset <= 10) refreshLayout.setEnableRefresh(false)
            fragment?.let {
                val progress = when {
                    // Example: endOffset 100, startOffset 200, lastTop 50 gives 200-50-2=148>0, so
                    // newViewTop is 50 and progress is (50-100)/200=-0.25. With lastTop -150 the
                    // check is -52≤0, so newViewTop is -100 and progress is -1.
                    lastTop - endOffset <= 0 -> {
                        // lastTop 不大于 endOffset 时计算 progress
                        val newViewTop = if (startOffset - (endOffset - lastTop) - 2 <= 0) {
                            endOffset - startOffset
                        } else {
                            lastTop
                        }
                        (newViewTop - endOffset) / startOffset
                    }
                    else -> {
                        // 否则进度为 0
                        0f
                    }
                }
                stateCallback.setProgress(progress)
            }
            (recyclerView as? ParentRecyclerView)?.let {
                // Folded means the parent neither lets its child scroll up nor sits at its scroll
                // end.
                val isFolded = !(it.isChildRecyclerViewCanScrollUp() || it.isScrollEnd)
                multiHolder.setFolded(isFolded)
            }
        }
        else if (stateCallback.isStateLocked() && fragment != null) {
            // For other last-child types, progress is reset to 0 only while the state is locked
            // and a fragment exists.
            stateCallback.setProgress(0f)
        }
    }

    /**
     * 处理推荐流滚动效果
     */
    private fun updateRecommendFlowScroll(
        recyclerView: RecyclerView,
        scrollState: Int,
        dx: Int = 0,
        dy: Int = 0
    ) {
        val flowHolder = adapter?.getCurrentNestedHolder() as? NestedRecommendFlowViewHolder ?: return
        val lastChild = getLastChild(recyclerView) ?: return
        flowHolder.onScrolled(dx, dy)
        val lastViewType = recyclerView.getChildViewHolder(lastChild).itemViewType
        val lastTop = lastChild.top
        // 禁止在 Top 区域触发下拉刷新
        refreshLayout.setEnableRefresh(!stateCallback.isAtTop())
        // Same refresh rule as the 817 case, here for last-child type 816.
        if (lastViewType == 816 && (lastTop - stateCallback.getEndOffset() <= 10f)) {
            refreshLayout.setEnableRefresh(false)
        }
    }

    // -------------------- 工具方法 -------------------
    private fun getLastChild(recyclerView: RecyclerView) =
        recyclerView.getChildAt(recyclerView.childCount - 1)
}
