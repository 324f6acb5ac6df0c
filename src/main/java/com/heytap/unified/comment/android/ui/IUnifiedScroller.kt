package com.heytap.unified.comment.android.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表滑动停靠
 *
 */
interface IUnifiedScroller {

    /**
     * 自由滚动，滚动到指定位置
     *
     * @param x x轴位移
     * @param y y轴位移
     */
    fun scrollBy(x: Int, y: Int)

    /**
     * 添加需要监听的Scroller事件
     *
     * @param listener 滑动监听[RecyclerView.OnScrollListener]
     */
    fun addScrollListener(listener: RecyclerView.OnScrollListener)

    /**
     * 以指定速度自由滚动
     *
     * @param x x轴位移
     * @param y y轴位移
     */
    fun smoothScrollBy(x: Int, y: Int)

    /**
     * 滚到指定的位置
     *
     * @param position 指定位置
     */
    fun scrollToPosition(position: Int)

    /**
     * 找到评论位置并滚动至指定评论
     *
     * @param commentId 评论id
     */
    fun scrollToComment(commentId: String)

    /**
     * 滚动至顶部
     */
    fun scrollToTop()

    /**
     * 滚动到底部
     */
    fun scrollToBottom()
}
