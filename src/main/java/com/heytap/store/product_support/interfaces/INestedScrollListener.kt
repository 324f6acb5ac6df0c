/*
 * Receives a child list's scroll offsets; the default body ignores them.
 */
package com.heytap.store.product_support.interfaces

/**
 * 子列表滚动监听
 */
interface INestedScrollListener {
    fun onNestedScroll(scrollY: Int, scrollX: Int) {}
}
