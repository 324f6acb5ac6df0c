/*
 * Supplies exactly one footer row, whose view the report view creates. Nothing is bound
 * afterwards, and it reuses the header adapter's StubViewHolder.
 */
package com.heytap.unified.comment.interaction.view.activity

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportView

class UnifiedReportFooterAdapter(private val reportView: IUnifiedCommentReportView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UnifiedReportHeaderAdapter.StubViewHolder(reportView.createFooterView(parent))
    }

    /**
     * Left empty because the footer row carries no per-position data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun getItemCount(): Int {
        return 1
    }
}
