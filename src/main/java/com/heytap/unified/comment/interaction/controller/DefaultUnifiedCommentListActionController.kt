/*
 * Routes taps in a comment's context-menu dialog to the rest of the comment UI. The dialog is
 * closed first, then the tapped menu's type selects a named event, which carries the comment's
 * data bundle on the live-data bus group for mPrivateBusKey. Reply and report taps also post a
 * statistic event before that. The view is attached with setCommentListActionView. The report
 * screen is opened with the shared base parameters and action factory held in the other
 * properties.
 */
package com.heytap.unified.comment.interaction.controller

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.interact.CommentContextMenu
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionController
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionView
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.ui.UnifiedBaseReportActivity
import com.heytap.unified.comment.interaction.view.menu.BlackListMenu
import com.heytap.unified.comment.interaction.view.menu.DeleteMenu
import com.heytap.unified.comment.interaction.view.menu.RemoveBlackListMenu
import com.heytap.unified.comment.interaction.view.menu.ReplyCommentMenu
import com.heytap.unified.comment.interaction.view.menu.ReplyReplyMenu
import com.heytap.unified.comment.interaction.view.menu.ReportMenu
import com.heytap.unified.statistic.events.ClickReplyButtonEvent
import com.heytap.unified.statistic.events.ClickReportButtonEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import com.heytap.unifiedstatistic.UnifiedStatEventManager

open class DefaultUnifiedCommentListActionController : IUnifiedCommentListActionController {

    private var commentListActionView: IUnifiedCommentListActionView? = null
    override var globalBaseParam: MutableLiveData<BaseParam>? = null
    override var globalUserActionFactory: IUnifiedUserActionFactory? = null
    /**
     * Group key for every bus post and statistic post in this class. It must match the key the
     * listeners subscribed with.
     */
    override var mPrivateBusKey: String = ""

    protected fun getListActionView(): IUnifiedCommentListActionView? {
        return commentListActionView
    }

    protected fun setListActionView(view: IUnifiedCommentListActionView?) {
        commentListActionView = view
    }

    /**
     * The dialog is hidden before dispatch, even when the menu type is unknown and the method then
     * throws. Events are sent with postValue, so subscribers get them on a later main-thread pass,
     * and only the last value posted before that pass is delivered.
     */
    override fun onClickContextMenu(data: UnifiedDataBundle, menu: CommentContextMenu) {
        val actionView = getListActionView()
        actionView?.hideCommentActionDialog()
        // Cases are checked by type in order. A subclass of a listed menu class takes that class's
        // branch.
        when (menu) {
            is ReplyCommentMenu -> {
                // click reply button statistic
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    ClickReplyButtonEvent::class.java,
                    UnifiedDataBundle.PROVIDER.getBundle()
                )
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                    mPrivateBusKey,
                    "event_reply_comment"
                ).postValue(data)
            }
            is ReplyReplyMenu -> {
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                    mPrivateBusKey,
                    "event_reply_reply"
                ).postValue(data)
            }
            is ReportMenu -> {
                // click report button statistic
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    ClickReportButtonEvent::class.java,
                    UnifiedDataBundle.PROVIDER.getBundle()
                )
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                    mPrivateBusKey,
                    "event_report_comment"
                ).postValue(data)
            }
            is DeleteMenu -> {
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                    mPrivateBusKey,
                    "event_delete_comment"
                ).postValue(data)
            }
            is BlackListMenu -> {
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                    mPrivateBusKey,
                    "event_add_black_list"
                ).postValue(data)
            }
            is RemoveBlackListMenu -> {
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                    mPrivateBusKey,
                    "event_remove_black_list"
                ).postValue(data)
            }
            else -> {
                // Any CommentContextMenu without a branch here throws rather than being silently
                // dropped.
                throw IllegalArgumentException("unknown CommentContextMenu: $menu")
            }
        }
    }

    override fun onClickCancel(data: UnifiedDataBundle) {
        // do nothing
    }

    override fun setCommentListActionView(listActionView: IUnifiedCommentListActionView) {
        // Writes the same field as setListActionView. Either setter replaces the view used by
        // onClickContextMenu and showCommentListActionDialog.
        commentListActionView = listActionView
    }

    override fun bindLiveDataBusEvent(liveDataEventCenter: IUnifiedLiveDataEventCenter) {
        // do nothing
    }

    override fun showCommentListActionDialog(data: UnifiedDataBundle) {
        // Does nothing until a view has been attached.
        commentListActionView?.showCommentActionDialog(data)
    }

    override fun startReportActivity(context: Context, targetInfo: Map<String, String>) {
        // Passes the current value of globalBaseParam, which is null when the LiveData or its
        // value is unset.
        UnifiedBaseReportActivity.start(
            context,
            globalBaseParam?.value,
            globalUserActionFactory,
            targetInfo
        )
    }
}
