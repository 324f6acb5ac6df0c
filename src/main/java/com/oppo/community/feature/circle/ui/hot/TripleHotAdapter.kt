/*
 * Binds hot-circle cards in the triple layout: cover, name, member count and an optional card
 * background color. The whole card is the only click target. A click opens CircleDetailActivity
 * and reports an ad click. Exposure is attached at bind time using the same bean fields as
 * SingleHotAdapter's builder.
 */
package com.oppo.community.feature.circle.ui.hot

import android.graphics.Color
import android.content.res.Resources
import android.util.TypedValue
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.HotCircleWrapBean
import com.oppo.community.feature.circle.databinding.CircleItemHotTripleBinding
import com.oppo.community.feature.circle.ui.detail.CircleDetailActivity

class TripleHotAdapter(private val moduleCode: Long) : BaseQuickAdapter<HotCircleWrapBean, BaseViewHolder>(R.layout.circle_item_hot_triple) {

    override fun convert(helper: BaseViewHolder, item: HotCircleWrapBean) {
        val binding = CircleItemHotTripleBinding.bind(helper.itemView)

        // A null URL becomes an empty string. The 8dp corner radius is converted with the system
        // display metrics.
        ImageLoader.load(item.imgUrl ?: "")
            .cornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .into(binding.ivCircleCover)

        binding.tvCircleName.text = item.hotCircle?.circleName

        // A blank or null cardBackground skips parsing. A parse failure is logged at ERROR under
        // the first non-ignorable frame's class name, and the card keeps its current background.
        if (!item.cardBackground.isNullOrBlank()) {
            try {
                binding.root.setCardBackgroundColor(Color.parseColor(item.cardBackground))
            } catch (e: Exception) {
                val message = e.message
                val level = LogLevel.ERROR
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(level, element?.simpleClassName() ?: "", message, null)
            }
        }

        // A missing hotCircle or joinerNumber is formatted as a count of 0.
        binding.tvMemberSum.text = mContext.getString(
            R.string.circle_member_of_circle_format,
            formatCount((item.hotCircle?.joinerNumber ?: 0L).toLong())
        )

        binding.root.setOnClickListener {
            CircleDetailActivity.start(
                mContext,
                item.circleId.toString(),
                "",
                ""
            )
            // The position is read when the click happens. The exposure below captures it at bind
            // time.
            ReportManager.reportAdClick(buildExposureBean(helper.bindingAdapterPosition,item))
        }

        ReportManager.attachAdExposure(helper.itemView, buildExposureBean(helper.bindingAdapterPosition,item))
    }

    /**
     * Builds the report bean with fixed module labels and blank unused fields. moduleCode is taken
     * from this adapter, and adName falls back to an empty string when hotCircle is missing.
     */
    private fun buildExposureBean(position: Int,circle: HotCircleWrapBean): ItemExposureBean {
        return ItemExposureBean().apply {
            module = "社区-圈子-热议圈子"
            moduleType = "社区"
            moduleCode = this@TripleHotAdapter.moduleCode.toString()
            experimentID = ""
            adPosition = position.toString()
            adID = circle.circleId.toString()
            adName = circle.hotCircle?.circleName ?: ""
            adStatus = ""
            adDetail = ""
            contentTransparent = ""
        }
    }
}
