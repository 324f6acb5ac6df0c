/*
 * Supplies report-reason rows whose item views come from the report view itself and are wrapped in
 * market-specific view holders.
 */
package com.heytap.oppo_market_comment_impl.view

import android.view.ViewGroup
import com.heytap.unified.comment.base.common.callback.IUnifiedReportReasonSelectChanged
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportView
import com.heytap.unified.comment.interaction.view.activity.UnifiedCommentReportListAdapter
import com.heytap.unified.comment.interaction.view.activity.UnifiedReportReasonViewHolder

class MarketCommentReportListAdapter(
    listener: IUnifiedReportReasonSelectChanged,
    reportView: IUnifiedCommentReportView,
) :
    UnifiedCommentReportListAdapter(listener, reportView) {

    /**
     * Ignores viewType: each row uses the report view's item layout and passes the selection
     * listener to the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnifiedReportReasonViewHolder {
        val itemView = reportView.createReportItemView(parent)
        return MarketReportReasonViewHolder(itemView, selectListener)
    }

}
