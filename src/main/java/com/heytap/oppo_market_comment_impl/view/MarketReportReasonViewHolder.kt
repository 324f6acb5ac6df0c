/*
 * Extends the base report-reason holder. After the base binding, it attaches a listener to the
 * NearCheckBox. The listener turns the box's integer state into a boolean and passes it, with the
 * bound reason's code and detail, to the listener given to the constructor.
 */
package com.heytap.oppo_market_comment_impl.view

import android.view.View

import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.oppo_market_comment_impl.R
import com.heytap.unified.comment.android.response.ReportReasonListResponse
import com.heytap.unified.comment.base.common.callback.IUnifiedReportReasonSelectChanged
import com.heytap.unified.comment.interaction.view.activity.UnifiedReportReasonViewHolder

class MarketReportReasonViewHolder(itemView: View, listener: IUnifiedReportReasonSelectChanged) :
    UnifiedReportReasonViewHolder(itemView, listener) {
    override fun bind(data: ReportReasonListResponse.DataBean) {
        super.bind(data)
        val checkBox = itemView.findViewById<NearCheckBox>(R.id.check_box)
        checkBox.setOnStateChangeListener {
                buttonView, state ->
            // 状态 2 为选中
            val checked = run {
                // State 0 gives false, state 2 gives true, and any other value, such as 1, also
                // gives false.
                if (state == 0) {
                    return@run false
                } else if (state == 2) {
                    return@run true
                }
                return@run false
            }
            // The data captured is the one from this bind call, so the reported code and detail
            // always match the row as last bound.
            listener.onSelectChanged(checkBox, data.code, data.detail, checked)
        }
    }


}
