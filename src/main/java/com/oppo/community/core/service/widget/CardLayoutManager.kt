/*
 * Lays out a RecyclerView's items as a centred pile of cards, with at most four on screen. Each
 * pass scraps every attached view and rebuilds the stack from scratch. Positions are added from
 * the highest index down to 0, so position 0 is added last and draws on top. Every card is
 * measured and centred in the parent. Cards further back shrink by 10% per step and shift right in
 * proportion to their measured height.
 */
package com.oppo.community.core.service.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CardLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Auto-measure lets the RecyclerView size itself from the children placed in onLayoutChildren
     * when its own size is wrap_content.
     */
    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // 移除全部view
        detachAndScrapAttachedViews(recycler)
        // 摆放必要的view
        if(itemCount > 3){
            // With more than three items, only positions 3 down to 0 get a view, and no higher
            // position is laid out at all.
            for (i: Int in 3 downTo 0) {
                // 获取一个缓存中的view
                val view = recycler.getViewForPosition(i)
                // 添加到RecyclerView
                addView(view)
                // 让view自己测量好，包括宽和高和分割线等
                measureChildWithMargins(view, 0, 0)
                // 剩余有效的空间
                val freeWidth = width - getDecoratedMeasuredWidth(view)
                // Centring example: a 1000×800 parent and a 600×400 card leave 400×400 free, so
                // the card spans 200..800 across and 200..600 down.
                val freeHeight = height - getDecoratedMeasuredHeight(view)
                layoutDecoratedWithMargins(
                    view,
                    freeWidth / 2,
                    freeHeight / 2,
                    freeWidth / 2 + getDecoratedMeasuredWidth(view),
                    freeHeight / 2 + getDecoratedMeasuredHeight(view)
                )
                // The fourth card reuses the third card's depth (scale 0.8, same offset), so it
                // sits exactly behind it.
                if(i == 3){
                    val mod = i - 1
                    view.scaleX = 1 - mod * 0.1f
                    view.scaleY = 1 - mod * 0.1f
                    // Integer division: a card 700 px tall at depth 2 moves 700*2/14 = 100 px
                    // right.
                    view.translationX = (view.measuredHeight * mod / 14 ).toFloat()
                }else if(i > 0){
                    view.scaleX = 1 - i * 0.1f
                    view.scaleY = 1 - i * 0.1f
                    view.translationX = (view.measuredHeight * i / 14 ).toFloat()
                }
            }
        }else{
            // With three or fewer items every position is placed, again back to front; an
            // itemCount of 0 gives an empty range and nothing is added.
            for (i: Int in itemCount - 1 downTo 0) {
                // 获取一个缓存中的view
                val view = recycler.getViewForPosition(i)
                // 添加到RecyclerView
                addView(view)
                // 让view自己测量好，包括宽和高和分割线等
                measureChildWithMargins(view, 0, 0)
                // 剩余有效的空间
                val freeWidth = width - getDecoratedMeasuredWidth(view)
                val freeHeight = height - getDecoratedMeasuredHeight(view)
                layoutDecoratedWithMargins(
                    view,
                    freeWidth / 2,
                    freeHeight / 2,
                    freeWidth / 2 + getDecoratedMeasuredWidth(view),
                    freeHeight / 2 + getDecoratedMeasuredHeight(view)
                )
                // Position 0 keeps its properties as they are; position i scales to 1 - i*0.1,
                // e.g. 0.9 for i=1.
                if(i > 0){
                    view.scaleX = 1 - i * 0.1f
                    view.scaleY = 1 - i * 0.1f
                    view.translationX = (view.measuredHeight * i / 14 ).toFloat()
                }
            }
        }
    }
}
