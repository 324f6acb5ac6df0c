package com.heytap.unified.comment.api

import androidx.fragment.app.FragmentActivity

import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentCallBack
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.ui.IUnifiedCommentViewContainerFactory

/**
 * 评论 Builder 应该提供哪些功能
 */
interface IUnifiedCommentBuilder {
    /**
     * 这个是必须设置
     *
     * 总负责人， 代表上下文
     */
    fun setActivity(activity: FragmentActivity): IUnifiedCommentBuilder

    /**
     * 不一定
     *
     * 评论的一些配置参数
     */
    fun setConfig(config: UnifiedCommentConfig): IUnifiedCommentBuilder

    /**
     * 不一定
     *
     * 外部layout 处理
     */
    fun setViewContainerFactory(factory: IUnifiedCommentViewContainerFactory): IUnifiedCommentBuilder

    /**
     * 不一定
     *
     * 评论内部到外层的回调
     */
    fun setStateCallBack(callback: IUnifiedCommentCallBack): IUnifiedCommentBuilder

    /**
     * 不一定
     *
     * 评论到业务的 工厂
     */
    fun setUserActionFactory(factory: IUnifiedUserActionFactory): IUnifiedCommentBuilder

}
