/*
 * Shows report reasons in a RecyclerView. The supplied report view builds each row's view. Each
 * row holder is given the same selection listener, so choosing a reason is reported through that
 * listener and not through the adapter.
 */
package com.heytap.unified.comment.interaction.view.activity

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.android.response.ReportReasonListResponse
import com.heytap.unified.comment.base.common.callback.IUnifiedReportReasonSelectChanged
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportView

import java.util.ArrayList

open class UnifiedCommentReportListAdapter(
    listener: IUnifiedReportReasonSelectChanged,
    reportView: IUnifiedCommentReportView
) : RecyclerView.Adapter<UnifiedReportReasonViewHolder>() {


    /**
     * Null until the caller assigns it. While it is null, the list has zero rows and binding does
     * nothing.
     */
    var reasons: ArrayList<ReportReasonListResponse.DataBean>? = null
    var selectListener: IUnifiedReportReasonSelectChanged
    var reportView: IUnifiedCommentReportView

    init {
        selectListener = listener
        this.reportView = reportView
    }

    override fun getItemCount(): Int {
        return reasons?.size ?: 0
    }

    override fun onBindViewHolder(holder: UnifiedReportReasonViewHolder, position: Int) {
        reasons?.let {
            holder.bind(it[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnifiedReportReasonViewHolder {
        // Row views come from the report view's factory method, not from a layout resource
        // inflated here.
        val inflate = reportView.createReportItemView(parent)
        return UnifiedReportReasonViewHolder(inflate, selectListener)
    }
}
