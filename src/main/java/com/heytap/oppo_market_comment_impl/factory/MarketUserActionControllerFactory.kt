/*
 * Builds the controllers for comment user actions, mixing Market-specific classes for the bottom
 * bar, reporting and blacklisting with the library's default list-action controller. Each method
 * constructs a new object per call and keeps nothing, so a caller that needs one shared controller
 * must hold on to the result. The context, lifecycle owner and cloud-config listener are forwarded
 * only where a constructor takes them.
 */
package com.heytap.oppo_market_comment_impl.factory

import androidx.lifecycle.LifecycleOwner

import com.heytap.oppo_market_comment_impl.controller.MarketAddUser2BlackListController
import com.heytap.oppo_market_comment_impl.controller.MarketBottomBarController
import com.heytap.oppo_market_comment_impl.controller.MarketCommentReportController
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionControllerFactory
import com.heytap.unified.comment.base.common.interact.blacklist.IUnifiedCommentUserBlackListController
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarController
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionController
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportController
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unified.comment.interaction.controller.DefaultUnifiedCommentListActionController

class MarketUserActionControllerFactory : IUnifiedUserActionControllerFactory {

    override fun createCommentBottomBarController(context: UnifiedComponent,
                                                  lifecycleOwner: LifecycleOwner,
                                                  cloudConfigChangeListener: OnGetCloudConfigChangedListener?): IUnifiedCommentBottomBarController {
        // The bottom bar controller is the only product here handed the nullable cloud-config
        // listener, and a null listener is passed through as is.
        return MarketBottomBarController(context, lifecycleOwner, cloudConfigChangeListener)
    }

    override fun createCommentListActionController(context: UnifiedComponent, lifecycleOwner: LifecycleOwner, cloudConfigChangeListener: OnGetCloudConfigChangedListener?): IUnifiedCommentListActionController {
        // List actions use the shared default controller, built with no arguments.
        return DefaultUnifiedCommentListActionController()
    }

    override fun createCommentReportController(cloudConfigChangeListener: OnGetCloudConfigChangedListener?): IUnifiedCommentReportController {
        // The report controller takes no constructor arguments.
        return MarketCommentReportController()
    }

    override fun createCommentUserBlackListController(context: UnifiedComponent,
                                                      lifecycleOwner: LifecycleOwner,
                                                      cloudConfigChangeListener: OnGetCloudConfigChangedListener?): IUnifiedCommentUserBlackListController {
        // The blacklist controller is bound to the given context and lifecycleOwner.
        return MarketAddUser2BlackListController(context, lifecycleOwner)
    }

}
