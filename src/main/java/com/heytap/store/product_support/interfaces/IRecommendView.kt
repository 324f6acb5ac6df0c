/*
 * Lets a parent reach a recommendation view's child list, hear its scrolling, and signal show,
 * hide, refresh and fold.
 */
package com.heytap.store.product_support.interfaces

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView

/**
 * 接口类：提供子推荐View的共同行为
 * 设置子列表滚动监听
 * 父容器监听子容器滚动
 */
interface IRecommendView {
    fun getCurrentChildRv(): ChildRecyclerView?
    fun setNestedScrollListener(listener: INestedScrollListener)
    fun onShow()
    fun onHide()
    fun onRefresh() {}
    fun setFolded(fold: Boolean) {}
}
