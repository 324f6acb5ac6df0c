/*
 * Renders one row per report reason, showing its text and a check state copied from the bean's
 * selected flag. Tapping a row passes the reason id and text to the constructor callback, then
 * records the click with Sensors analytics. The adapter never changes selection itself, so the
 * caller must update the beans and refresh the list.
 */
package com.oppo.community.feature.post.ui.report

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.responseVo.PostReportReasonResponseVo
import com.oppo.community.feature.post.databinding.PostReportItemReasonBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReportAdapter constructor(private val onItemClickListener: (Long, String) -> Unit) :
    BaseQuickAdapter<PostReportReasonResponseVo.PostReportReasonBean, BaseViewHolder>(R.layout.post_report_item_reason) {

    private fun PostReportItemReasonBinding.initReasonItem(item: PostReportReasonResponseVo.PostReportReasonBean, position: Int) {
        reportReasonTv.text = item.content
        reportReasonSelect.isChecked = item.selected

        contentLayout.setOnClickListener { view ->
            onItemClickListener.invoke(item.id, item.content)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun convert(holder: BaseViewHolder, item: PostReportReasonResponseVo.PostReportReasonBean) {
        // The binding is rebuilt from the row view on every bind, because the plain holder keeps
        // none.
        val binding: PostReportItemReasonBinding = PostReportItemReasonBinding.bind(holder.itemView)
        binding.initReasonItem(item, holder.bindingAdapterPosition)
    }
}
