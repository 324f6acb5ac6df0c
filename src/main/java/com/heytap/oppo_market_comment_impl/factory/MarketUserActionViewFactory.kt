/*
 * Builds the views that match the controllers from MarketUserActionControllerFactory:
 * Market-specific views for the bottom bar and the report flow, and the library's default view for
 * list actions. Each call returns a new view and nothing is retained between calls.
 */
package com.heytap.oppo_market_comment_impl.factory

import androidx.lifecycle.LifecycleOwner

import com.heytap.oppo_market_comment_impl.view.MarketBottomBarView
import com.heytap.oppo_market_comment_impl.view.MarketCommentReportView
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionViewFactory
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarView
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionView
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportView
import com.heytap.unified.comment.base.common.ui.IUnifiedCommentUi
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unified.comment.interaction.view.DefaultUnifiedCommentListActionView

class MarketUserActionViewFactory : IUnifiedUserActionViewFactory {

    override fun createCommentBottomBarView(context: UnifiedComponent, lifecycleOwner: LifecycleOwner): IUnifiedCommentBottomBarView {
        // The bottom bar view takes the lifecycleOwner as well as the context, like the controller
        // built for the same bar.
        return MarketBottomBarView(context, lifecycleOwner)
    }

    override fun createCommentListActionView(context: UnifiedComponent, iUnifiedCommentUi: IUnifiedCommentUi): IUnifiedCommentListActionView {
        // Only the context reaches the default list-action view.
        return DefaultUnifiedCommentListActionView(context)
    }

    override fun createCommentReportView(): IUnifiedCommentReportView {
        // The report view is created without arguments.
        return MarketCommentReportView()
    }
}
