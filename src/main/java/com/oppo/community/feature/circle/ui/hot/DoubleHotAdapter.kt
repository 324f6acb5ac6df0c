/*
 * Binds hot-circle cards and reports their exposure and clicks. convert fills the cover, name and
 * member count, applies an optional card background colour, opens CircleDetailActivity on tap and
 * registers the row with ReportManager for exposure. buildExposureBean builds the report payload
 * for both paths, tagged with the moduleCode given to the constructor.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.res.Resources
import android.graphics.Color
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
import com.oppo.community.feature.circle.databinding.CircleItemHotDoubleBinding
import com.oppo.community.feature.circle.ui.detail.CircleDetailActivity

class DoubleHotAdapter( private val moduleCode: Long) : BaseQuickAdapter<HotCircleWrapBean, BaseViewHolder>(R.layout.circle_item_hot_double) {
    /**
     * Builds a fresh payload on each call. Only the position, circle id, circle name and
     * moduleCode vary; every other field is fixed or empty. A null hotCircle gives an empty
     * adName.
     */
    private fun buildExposureBean(position: Int, circle: HotCircleWrapBean): ItemExposureBean {
        return ItemExposureBean().apply {
            module = "社区-圈子-热议圈子"
            moduleType = "社区"
            moduleCode = this@DoubleHotAdapter.moduleCode.toString()
            experimentID = ""
            adPosition = position.toString()
            adID = circle.circleId.toString()
            adName = circle.hotCircle?.circleName ?: ""
            adStatus = ""
            adDetail = ""
            contentTransparent = ""
        }

    }

    override fun convert(helper: BaseViewHolder, item: HotCircleWrapBean) {
        val binding = CircleItemHotDoubleBinding.bind(helper.itemView)

        // A null imgUrl is passed on as an empty URL. The 8 dp corner radius is converted with the
        // system display metrics, for example 24 px at density 3.
        ImageLoader.fromUrl(item.imgUrl ?: "")
            .cornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .load(binding.circleCover)
        binding.circleName.text = item.hotCircle?.circleName
        // A missing hotCircle or joinerNumber shows as 0 members, formatted by formatCount into
        // the string resource.
        binding.memberSum.text =
            mContext.getString(R.string.circle_member_of_circle_format, (item.hotCircle?.joinerNumber ?: 0L).toLong().formatCount())

        item.cardBackground?.let { backgroundColor ->
            if (backgroundColor.isNotBlank()) {
                // Color.parseColor throws on a string it cannot parse, such as a hex value of the
                // wrong length. The error is logged and the background is left as it was.
                try {
                    binding.root.setBackgroundColor(Color.parseColor(backgroundColor))
                } catch (e: Exception) {
                    val message = e.message
                    // tag is taken from the first stack frame that is not part of the logger itself
                    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    val tag = element?.let { simpleClassName(it) }
                    log(LogLevel.ERROR.priority, tag ?: "", message, null)
                }
            }
        }
        binding.root.setOnClickListener {
            CircleDetailActivity.start(mContext, item.circleId.toString(), "", "")
            // The position is read when the tap happens, so the click report carries the row's
            // current adapter position.
            ReportManager.reportAdClick(buildExposureBean(helper.bindingAdapterPosition, item))
        }
        // Exposure is attached on every bind, using the position current at bind time.
        ReportManager.attachAdExposure(helper.itemView, buildExposureBean(helper.bindingAdapterPosition, item))

    }
}
