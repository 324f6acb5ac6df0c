/*
 * Resumes and pauses live cards by finding the adapter positions on screen and calling onResume or
 * onPause on each view holder there that implements CardOperatorInterface. resumeView records the
 * cards it resumed, so the next call can pause those that left the screen. pauseView pauses the
 * visible cards without changing that record. When scrolling settles to idle, the cards are
 * resumed.
 */
package com.oppo.community.core.widget.manager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager

class LiveCardManager {
    /**
     * Cards resumed by the latest resumeView call; only resumeView replaces this list.
     */
    private var cards = mutableListOf<CardOperatorInterface>()

    private fun dispatchToVisibleCards(
        recyclerView: RecyclerView?, isPause: Boolean = false,
        doAction: (holder: CardOperatorInterface) -> Unit
    ) {
        if (recyclerView == null) return
        when (val layoutManager = recyclerView.layoutManager) {
            is CrashCatchStaggeredGridLayoutManager -> {
                // Each span reports its own first and last positions, so the range runs from the
                // smallest valid first position to the largest last one: firsts [4,3] and lasts
                // [8,7] give 3..8. Other layout manager types get no dispatch.
                val startList = layoutManager.findFirstVisibleItemPositions(IntArray(layoutManager.spanCount))
                val endsList = layoutManager.findLastVisibleItemPositions(IntArray(layoutManager.spanCount))
                endsList.sort()
                dispatchToRange(
                    startList.filter { it != RecyclerView.NO_POSITION }.minOrNull() ?: RecyclerView.NO_POSITION,
                    endsList[endsList.size - 1], recyclerView, isPause, doAction
                )
            }
        }
    }

    /**
     * 卡片加载位置，-1预加载
     */
    private fun dispatchToRange(
        start: Int, end: Int,
        recyclerView: RecyclerView, isPause: Boolean = false,
        doAction: (holder: CardOperatorInterface) -> Unit
    ) {
        // Starts one position above the first visible one, but never below 0, so the card just
        // above is reached too.
        for (i in (start - 1).coerceAtLeast(0)..end) {
            val holder = recyclerView.findViewHolderForAdapterPosition(i)
            if (holder != null && holder is CardOperatorInterface) {
                // At the top of the list a resume reaches only fully visible cards; pauses, and
                // resumes further down, reach every card in the range.
                if (start == 0 && isPause.not()) {
                    val isFullyVisible =
                        isViewFullyVisible(holder.itemView, recyclerView)
                    if (isFullyVisible) {
                        doAction.invoke(holder)
                    }
                } else {
                    doAction.invoke(holder)
                }
            }
        }
    }

    /**
     * 调用方式需要确保在完成布局后调用
     */
    private fun isViewFullyVisible(view: View, parent: RecyclerView): Boolean {
        val viewLocation = IntArray(2)
        view.getLocationInWindow(viewLocation)
        val viewX = viewLocation[0]
        val viewY = viewLocation[1]
        val parentLocation = IntArray(2)
        parent.getLocationInWindow(parentLocation)
        val parentX = parentLocation[0]
        val parentY = parentLocation[1]
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val viewHeight = rect.bottom - rect.top
        // A visible rect shorter than the view means part of it is clipped.
        if (viewHeight < view.height) {
            return false
        }
        if (viewX < parentX || viewX + view.width > parentX + parent.width) {
            return false
        }
        if (viewY < parentY) {
            return false
        }
        if (viewY + view.height > parentY + parent.height) {
            return false
        }
        // A view whose bottom lies exactly on the parent's bottom edge counts as not fully
        // visible.
        return viewY + view.height < parentY + parent.height;
    }

    /**
     * recyclerView 滚动状态改变
     * @param recyclerView RecyclerView
     * @param newState Int
     */
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                resumeView(recyclerView)
            }
        }
    }

    fun pauseView(recyclerView: RecyclerView?) {
        dispatchToVisibleCards(recyclerView, true) {
            it.onPause()
        }
    }

    fun resumeView(recyclerView: RecyclerView?, isReset: Boolean = false) {
        val tempResumeLists = ArrayList<CardOperatorInterface>()
        dispatchToVisibleCards(recyclerView) {
            it.onResume(isReset)
            tempResumeLists.add(it)
        }
        // Cards resumed last time but not reached now are paused; membership is tested with
        // equals.
        cards.forEach {
            if (!tempResumeLists.contains(it)) {
                it.onPause()
            }
        }
        cards.clear()
        cards.addAll(tempResumeLists)
    }
}
