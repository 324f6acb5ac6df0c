/*
 * Creates the default controllers for the comment user-action features, building a new instance on
 * every call. Only the bottom-bar controller receives the cloud-config listener. The blacklist
 * controller gets the component and lifecycle owner. The report and list-action controllers take
 * no arguments, so the factory parameters go unused for them.
 */
package com.heytap.unified.comment.interaction.controller

import androidx.lifecycle.LifecycleOwner
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionControllerFactory
import com.heytap.unified.comment.base.common.interact.blacklist.IUnifiedCommentUserBlackListController
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarController
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionController
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportController
import com.heytap.unified.comment.base.common.ui.UnifiedComponent

class DefaultUnifiedUserActionControllerFactory : IUnifiedUserActionControllerFactory {
    /**
     * The controller reads cloud config and registers its change listener during construction, so
     * the listener passed here sets its initial deny state.
     */
    override fun createCommentBottomBarController(
        context: UnifiedComponent,
        lifecycleOwner: LifecycleOwner,
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedCommentBottomBarController =
        DefaultUnifiedCommentBottomBarController(context, lifecycleOwner, cloudConfigChangeListener)


    override fun createCommentReportController(cloudConfigChangeListener: OnGetCloudConfigChangedListener?): IUnifiedCommentReportController =
        DefaultUnifiedCommentReportController()

    override fun createCommentUserBlackListController(
        context: UnifiedComponent,
        lifecycleOwner: LifecycleOwner,
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedCommentUserBlackListController =
        DefaultUnifiedAddUser2BlackListController(context, lifecycleOwner)

    /**
     * The returned controller starts with no view, base parameters or action factory. Callers set
     * these through its properties and setters.
     */
    override fun createCommentListActionController(
        context: UnifiedComponent,
        lifecycleOwner: LifecycleOwner,
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ): IUnifiedCommentListActionController =
        DefaultUnifiedCommentListActionController()
}
