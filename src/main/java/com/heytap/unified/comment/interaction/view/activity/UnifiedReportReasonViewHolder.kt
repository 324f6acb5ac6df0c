/*
 * Binds one report reason to a row and reports selection changes to the listener, passing the
 * reason's code and detail. The row's views are found by tag, and any that are absent stay null
 * and are skipped by the safe calls. initView runs from bind, so the lookups happen lazily on
 * first bind.
 */
package com.heytap.unified.comment.interaction.view.activity

import android.view.View
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.android.response.ReportReasonListResponse
import com.heytap.unified.comment.base.common.callback.IUnifiedReportReasonSelectChanged

open class UnifiedReportReasonViewHolder(
    itemView: View,
    var listener: IUnifiedReportReasonSelectChanged
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Guards the tag lookups so that rebinding a recycled holder does not search the view tree
     * again.
     */
    var initialized = false
    var describeView: TextView? = null
    var checkBox: CheckBox? = null
    var checkedTextView: CheckedTextView? = null

    open fun initView() {
        if (!initialized) {
            describeView = itemView.findViewWithTag("describe")
            checkBox = itemView.findViewWithTag("check_box")
            checkedTextView = itemView.findViewWithTag("checked_text_view")
            initialized = true
        }
    }

    open fun bind(data: ReportReasonListResponse.DataBean) {
        this.initView()
        describeView?.text = data.detail
        // Replaced on each bind so a recycled row reports the code of its current reason.
        checkBox?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, isChecked ->
            button?.let {
                listener.onSelectChanged(it, data.code, data.detail, isChecked)
            }
        })
        checkedTextView?.text = data.detail
        checkedTextView?.setOnClickListener { view ->
            val checkedView = view as CheckedTextView
            // A CheckedTextView does not flip its state on click by itself, so it is toggled here
            // before isChecked is read and sent.
            checkedView.toggle()
            listener.onSelectChanged(checkedView, data.code, data.detail, checkedView.isChecked)
        }
    }
}
