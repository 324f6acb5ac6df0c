/*
 * Keeps its own list of reasons, which setData replaces wholesale. Each row is built in code as a
 * centred TextView, with no layout file. The click handler reads the holder's current position,
 * not the one it was bound at, so the reported index matches issueTypes after later changes.
 */
package com.heytap.store.business.comment.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.platform.tools.SizeUtils

/**
 * Rows of the report dialog: one 52dp line per report reason (IssueType.issueType). A tap hands the
 * row's index to the item click listener.
 */
class CommentDetailReportAdapter : RecyclerView.Adapter<CommentDetailReportAdapter.ReportViewHolder>() {

    private val issueTypes = mutableListOf<IssueType>()
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    /** Replaces the reasons shown. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<IssueType>) {
        issueTypes.clear()
        // Items are added to this adapter's own list, so later changes to the caller's list are
        // not seen until setData runs again.
        issueTypes.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(52f)
            )
            gravity = Gravity.CENTER
            textSize = 16f
        }
        return ReportViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.textView.text = issueTypes[position].issueType
        holder.textView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            // NO_POSITION means the row is being removed or not yet laid out, so the tap is
            // ignored.
            if (index != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(index)
            }
        }
    }

    override fun getItemCount(): Int = issueTypes.size

    class ReportViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
