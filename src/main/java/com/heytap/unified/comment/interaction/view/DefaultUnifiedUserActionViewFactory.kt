/*
 * Supplies the default bottom bar, list action and report views; each call returns a new instance.
 */
package com.heytap.unified.comment.interaction.view

import androidx.lifecycle.LifecycleOwner

import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionViewFactory
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarView
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionView
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportView
import com.heytap.unified.comment.base.common.ui.IUnifiedCommentUi
import com.heytap.unified.comment.base.common.ui.UnifiedComponent

class DefaultUnifiedUserActionViewFactory: IUnifiedUserActionViewFactory {

    override fun createCommentBottomBarView(
        context: UnifiedComponent,
        lifecycleOwner: LifecycleOwner
    ): IUnifiedCommentBottomBarView {
        // Passes the component and lifecycle owner straight to the bottom bar view.
        return DefaultUnifiedCommentBottomBarView(context, lifecycleOwner)
    }

    override fun createCommentListActionView(
        context: UnifiedComponent,
        iUnifiedCommentUi: IUnifiedCommentUi
    ): IUnifiedCommentListActionView {
        // Only the component is passed on; the iUnifiedCommentUi argument is not used.
        return DefaultUnifiedCommentListActionView(context)
    }

    override fun createCommentReportView(): IUnifiedCommentReportView {
        // Created with no controller; setCommentReportController must be called before it builds
        // any view.
        return DefaultUnifiedCommentReportView()
    }

}
