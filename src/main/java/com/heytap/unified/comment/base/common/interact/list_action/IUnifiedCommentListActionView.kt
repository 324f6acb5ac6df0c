/*
 * Declares the dialog view for comment actions. It holds both the list action controller and the
 * blacklist controller, and shows and hides the action dialog for a UnifiedDataBundle. As a
 * DialogInterface.OnClickListener, it receives the dialog's button clicks itself. Hiding the
 * navigation bar defaults to off.
 */
package com.heytap.unified.comment.base.common.interact.list_action

import android.content.DialogInterface
import com.heytap.unified.comment.base.common.interact.blacklist.IUnifiedCommentUserBlackListController
import com.heytap.unifiedstatistic.UnifiedDataBundle

/**
 * 评论列表操作 View（Dialog）接口
 * */
interface IUnifiedCommentListActionView : DialogInterface.OnClickListener {

    /**
     * 设置CommentActionController
     */
    fun setCommentListActionController(commentListActionController: IUnifiedCommentListActionController)

    fun setUserBlackListController(userBlackListController: IUnifiedCommentUserBlackListController)

    /**
     * 当前业务线上的评论区，详情页的ListView的topTitle是否显示【评论、赞】等文字
     */
    fun shouldShowContentAtListTitle(): Boolean

    fun hideCommentActionDialog()

    /**
     * 显示操作评论的DialogView
     */
    fun showCommentActionDialog(
        data: UnifiedDataBundle
    )

    /**
     * 是否显示 ActionDialog 时隐藏 NavigationBar
     */
    fun shouldHideNavigationBar(): Boolean = false
}
