/*
 * Supplies exactly one header row built by the report view's createHeaderView. It never binds data
 * to that row.
 */
package com.heytap.unified.comment.interaction.view.activity

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportView

class UnifiedReportHeaderAdapter(private val reportView: IUnifiedCommentReportView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StubViewHolder(reportView.createHeaderView(parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * A bare holder that only wraps its view. The footer adapter also builds its holder from this
     * class.
     */
    class StubViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
