/*
 * Declares the controller behind a comment's more-actions dialog. It is paired with an
 * IUnifiedCommentListActionView through setCommentListActionView and opens the dialog for a
 * UnifiedDataBundle. It then handles either a chosen CommentContextMenu entry or a cancel for a
 * bundle. It also starts the report activity from a Context and a string map, and exposes base
 * parameters as nullable LiveData along with a user action factory.
 */
package com.heytap.unified.comment.base.common.interact.list_action

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.interact.CommentContextMenu
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import com.heytap.unifiedstatistic.UnifiedDataBundle

/**
 * 评论列表操作controller接口
 */
interface IUnifiedCommentListActionController :
    IUnifiedPrivateBusKeyRegister {

    var globalBaseParam: MutableLiveData<BaseParam>?

    var globalUserActionFactory: IUnifiedUserActionFactory?

    fun bindLiveDataBusEvent(liveDataEventCenter: IUnifiedLiveDataEventCenter)

    fun setCommentListActionView(listActionView: IUnifiedCommentListActionView)

    /**
     * 显示更多Action ActionDialog
     */
    fun showCommentListActionDialog(
        data: UnifiedDataBundle
    )

    /**
     * context menu点击，具体处理点击的内容
     */
    fun onClickContextMenu(
        data: UnifiedDataBundle,
        menu: CommentContextMenu
    )

    fun onClickCancel(
        data: UnifiedDataBundle
    )

    fun startReportActivity(context: Context, targetInfo: Map<String, String>)
}
