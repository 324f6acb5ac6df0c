/*
 * Declares what a container around a comment list must provide on top of IUnifiedScroller:
 * building its root view, refreshing data, header offset, configuration, and switches for refresh
 * and load-more.
 */
package com.heytap.unified.comment.android.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.ui.UnifiedViewTreeHelper

/**
 * 评论列表外层容器视图
 */
interface ICommentRootView : IUnifiedScroller {

    /**
     * 创建内容视图
     * @param context Context
     * @return 内容视图
     */
    fun createRootView(context: Context, parent: ViewGroup?): View

    /**
     * 数据发生修改时调用
     */
    fun notifyDataChanged()

    /**
     * set头部偏移量
     * @param offset
     */
    fun setHeaderOffset(offset: Int)

    /**
     * 注册初始化
     * @see OnInitRootViewListener
     */
    fun setOnInitRootViewListener(listener: OnInitRootViewListener)

    /**
     * 设置配置信息
     * @param config 配置信息
     */
    fun setCommentConfig(config: UnifiedCommentConfig?)

    fun onRefresh()

    fun setLoadMoreEnabled(enabled: Boolean)

    fun setRefreshEnabled(enabled: Boolean)

    val currentPosition: Int

    val scrollOffset: Int

    /**
     * Redeclared from IUnifiedScroller, so it stays part of this contract for implementers.
     */
    override fun scrollToTop()

    fun setViewTreeHelper(viewTreeHelper: UnifiedViewTreeHelper)
}
