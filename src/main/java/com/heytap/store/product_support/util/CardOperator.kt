/*
 * Tracks which visible cards in a staggered-grid list are active, resuming the ones on screen and
 * pausing the rest. forEachCard reads the first and last visible positions across spans, and
 * forEachCardInRange walks the view holders in that range, running an action on each one that
 * implements CardOperatorInterface. resumeView stores the resumed cards in activeCards so the next
 * call can pause cards that have scrolled off, and onScrollStateChanged calls it whenever
 * scrolling stops. Lists whose layout manager is not CrashCatchStaggeredGridLayoutManager are
 * skipped entirely.
 */
package com.heytap.store.product_support.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager

class CardOperator {

    /**
     * Cards resumed by the last resumeView call; pauseView leaves it unchanged, so a later resume
     * still compares against it.
     */
    private var activeCards: MutableList<CardOperatorInterface> = mutableListOf()

    /**
     * 需要结合[CrashCatchStaggeredGridLayoutManager]使用
     * 找到显示的itemView中的卡片并执行方法
     */
    private fun forEachCard(
        recyclerView: RecyclerView?,
        doAction: (cardView: CardOperatorInterface) -> Unit
    ) {
        if (recyclerView == null) {
            return
        }
        val itemViewLayoutManager = recyclerView.layoutManager
        if (itemViewLayoutManager is CrashCatchStaggeredGridLayoutManager) {
            val layoutManager = itemViewLayoutManager as StaggeredGridLayoutManager
            val startPosArray: IntArray =
                layoutManager.findFirstVisibleItemPositions(IntArray(layoutManager.spanCount))
            val endPosArray: IntArray =
                layoutManager.findLastVisibleItemPositions(IntArray(layoutManager.spanCount))
            // Sorting puts the furthest last-visible position across all spans at the end. The
            // start position is the lowest first-visible position across all spans.
            endPosArray.sort()
            // Example: first-visible [3, 2] and last-visible [5, 6] give the range 2..6;
            // NO_POSITION (-1) entries are dropped from the start, and if all are dropped the
            // start stays -1.
            forEachCardInRange(
                startPosArray.filter { it != RecyclerView.NO_POSITION }.minOrNull()
                    ?: RecyclerView.NO_POSITION,
                endPosArray[endPosArray.size - 1],
                recyclerView,
                doAction
            )
        }
    }

    private fun forEachCardInRange(
        startPos: Int,
        endPos: Int,
        recyclerView: RecyclerView,
        doAction: (cardView: CardOperatorInterface) -> Unit
    ) {
        /**
         * 从第一个可见项的前一项开始检查；列表在顶部时只对屏幕上可见的卡片执行
         */
        for (position in (startPos - 1).coerceAtLeast(0)..endPos) {
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (holder != null && holder is CardOperatorInterface) {
                // When the first visible item is 0, each holder must also show a non-empty
                // on-screen rectangle; otherwise every holder found in range is used.
                if (startPos == 0) {
                    if (isViewVisible(holder.itemView)) {
                        doAction(holder)
                    }
                } else {
                    doAction(holder)
                }
            }
        }
    }

    /**
     * 检查itemView是否在屏幕上面可见
     */
    private fun isViewVisible(view: View): Boolean {
        val rect = Rect()
        val isVisible = view.getGlobalVisibleRect(rect)
        return isVisible && rect.height() > 0 && rect.width() > 0
    }

    /**
     * 滚动参数变化时求可见的list
     */
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            resumeView(recyclerView)
        }
    }

    fun pauseView(recyclerView: RecyclerView?) {
        forEachCard(recyclerView) {
            it.onPause()
        }
    }

    fun resumeView(recyclerView: RecyclerView?, isReset: Boolean = false) {
        val tempList = arrayListOf<CardOperatorInterface>()
        forEachCard(recyclerView) {
            it.onResume(isReset)
            tempList.add(it)
        }
        /**
         * 对比onResume前后的可见列表,如果发现有些item没参加onResume,则调用onPause
         */
        activeCards.forEach {
            if (!tempList.contains(it)) {
                it.onPause()
            }
        }
        activeCards.clear()
        activeCards.addAll(tempList)
    }

}
