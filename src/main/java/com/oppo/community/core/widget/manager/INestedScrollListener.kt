package com.oppo.community.core.widget.manager

/**
 * RV嵌套滑动监听器
 */
interface INestedScrollListener {
    /**
     * 记录滚动
     *
     * @param scrollY Int 垂直偏移
     * @param scrollX Int 水平偏移
     */
    fun onNestedScroll(scrollY: Int, scrollX: Int) {}
}
