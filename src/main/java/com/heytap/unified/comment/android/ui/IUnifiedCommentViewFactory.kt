package com.heytap.unified.comment.android.ui

import android.content.Context
import android.view.ViewGroup

import com.heytap.unified.comment.android.mvc.controller.IUnifiedCommentController
import com.heytap.unified.comment.base.common.UnifiedCommentConfig

/**
 * 根View工厂
 *
 * @param T 实体类型
 */
interface IUnifiedCommentViewFactory<T> {

    /**
     * 配置实例
     */
    var commentConfig: UnifiedCommentConfig?

    /**
     * 创建评论Item视图
     *
     * @param controller 评论库中介[IUnifiedCommentController]
     * @param context 上下文[Context]
     * @param parent [RecyclerView.ViewHolder]父Layout
     * @param viewType 类型[Int]
     */
    fun createCommentItemHolder(
        controller: IUnifiedCommentController?,
        context: Context,
        parent: ViewGroup,
        viewType: Int = -1
    ): AbstractUnifiedCommentItemHolder<T>

    /**
     * 创建回复分页View
     */
    fun createReplyPagingView(): AbstractUnifiedReplyPagingView

    /**
     * 创建回复Item视图
     *
     * @param controller 评论库中介[IUnifiedCommentController]
     * @param context 上下文[Context]
     * @param parent [RecyclerView.ViewHolder]父Layout
     */
    fun createReplyItemHolder(
        controller: IUnifiedCommentController?,
        context: Context,
        parent: ViewGroup
    ): AbstractUnifiedCommentItemHolder<T>

    /**
     * 创建评论的默认Item，用于配置默认内容
     */
    fun createDefaultCommentItemHolder(
        controller: IUnifiedCommentController?,
        context: Context,
        parent: ViewGroup
    ): AbstractUnifiedCommentItemHolder<T>
}
