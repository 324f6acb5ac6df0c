/*
 * Declares how one comment page gets its four action controllers: bottom bar, report, user
 * blacklist and list actions. Each create method takes an optional cloud config listener. All but
 * the report method also take the page's UnifiedComponent and a LifecycleOwner.
 */
package com.heytap.unified.comment.base.common.interact

import androidx.lifecycle.LifecycleOwner
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.blacklist.IUnifiedCommentUserBlackListController
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarController
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionController
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportController
import com.heytap.unified.comment.base.common.ui.UnifiedComponent

/** Makes the controllers that carry out the user actions of one comment page. */
interface IUnifiedUserActionControllerFactory {

    /**
     * Builds the controller behind the page's bottom bar; the cloud config listener may be null.
     */
    fun createCommentBottomBarController(
        context: UnifiedComponent,
        lifecycleOwner: LifecycleOwner,
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedCommentBottomBarController

    /**
     * Unlike the other three, this needs no component or lifecycle owner.
     */
    fun createCommentReportController(
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedCommentReportController

    /**
     * Its result is the type UnifiedCommentUserActionEntry keeps as mAddUser2BlackListController.
     */
    fun createCommentUserBlackListController(
        context: UnifiedComponent,
        lifecycleOwner: LifecycleOwner,
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedCommentUserBlackListController

    /**
     * Builds the controller for actions on the rows of the comment list.
     */
    fun createCommentListActionController(
        context: UnifiedComponent,
        lifecycleOwner: LifecycleOwner,
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedCommentListActionController
}
