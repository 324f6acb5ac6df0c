package com.heytap.unified.comment.android.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.android.mvc.controller.IUnifiedCommentController
import com.heytap.unified.comment.base.common.ui.android.EmptyAdapter

/**
 * 根View接口
 * 只提供了创建RecyclerViewHolder和附加RootView的功能
 *
 */
interface OnInitRootViewListener {

    /**
     * 根View工厂[IUnifiedCommentViewFactory]
     */
    fun getViewFactory(): IUnifiedCommentViewFactory<*>


    /**
     * headerView
     */
    fun getHeaderView(): View?

    /**
     * footerView
     */
    fun getFooterView(): View?

    /**
     * 底部Toolbar的View
     */
    fun getBottomBarView(): View?

    /**
     * 顶部Toolbar的View
     */
    fun getTopBarView(): View?

    /**
     * 底部浮动Toolbar
     */
    fun isFloatBottomBarView(): Boolean

    /**
     * 默认是否显示底部浮动Toolbar，默认为否
     */
    fun isFloatBottomBarViewDefaultShowed(): Boolean

    /**
     * 底部浮动Toolbar出现时调用
     *
     * @param context 上下文[Context]
     * @param bottomBarView [BottomBarView]
     */
    fun onAddFloatBottomBarView(context: Context, bottomBarView: View?)

    /**
     * 底部浮动Toolbar消失时调用
     *
     */
    fun onRemoveFloatBottomBarView()
    /**
     * 评论库中介[IUnifiedCommentController]
     */
    fun getCommentController(): IUnifiedCommentController

    /**
     * 创建[RecyclerView]上方加上Header[RecyclerView.ViewHolder]
     */
    fun createHeaderViewHolder(parent: ViewGroup?): EmptyAdapter.AbstractUnifiedViewHolderWrapper?

    fun getItemAnimator(): RecyclerView.ItemAnimator?

    /**
     * 获取空布局View
     */
    fun getEmptyView(): View?

    /**
     * 获取错误View
     */
    fun getErrorView(): View?

    /**
     * 获取loadingView
     */
    fun getLoadingView(): View?

    /**
     * 获取noMoreView
     */
    fun getNoMoreView(): View?

    /**
     * 获取loading的ViewHolder
     */
    fun getLoadingViewHolder(): EmptyAdapter.AbstractUnifiedViewHolderWrapper?

    /**
     * 装饰View
     *
     * @param rootView 跟布局
     */
    fun decorateView(rootView: View?): View?

    /**
     * 获取列表的列数
     */
    fun getSpanCount(): Int
}
