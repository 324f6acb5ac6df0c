/*
 * Binds each hot-circle card in the single-card layout. It loads the cover, shows the name and the
 * discussion count, and applies optional server-supplied colors to the button, its text and the
 * card. It also embeds a looping pager of the circle's posts through TopicLoopPostAdapter.
 * Clicking the card or its button opens CircleDetailActivity, but only a card click reports an ad
 * click. Exposure and click reports use beans built by buildExposureBean from the holder position
 * and the item. Each color string is parsed in its own try block, so one bad value is logged
 * without blocking the others.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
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
import com.oppo.community.feature.circle.databinding.CircleItemHotSingleBinding
import com.oppo.community.feature.circle.ui.detail.CircleDetailActivity

/**
 * moduleCode goes into every report bean. The fragment supplies the context and the view lifecycle
 * owner for the nested post pager.
 */
class SingleHotAdapter(private val moduleCode: Long,private val fragment: Fragment) :
    BaseQuickAdapter<HotCircleWrapBean, BaseViewHolder>(R.layout.circle_item_hot_single) {

    override fun convert(helper: BaseViewHolder, item: HotCircleWrapBean) {
        val binding = CircleItemHotSingleBinding.bind(helper.itemView)
        // A null URL is passed as an empty string. The 8dp corner radius is converted to pixels
        // with the system display metrics, not the activity's.
        ImageLoader.load(item.imgUrl ?: "")
            .cornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .into(binding.ivCircleCover)

        binding.tvCircleName.text = item.hotCircle?.circleName
        // When hotCircle or its joinerNumber is missing, the count falls back to 0 before it is
        // formatted into the string resource.
        binding.tvCircleDescription.text = mContext.getString(
            R.string.circle_being_discussed_count_format,
            formatCount((item.hotCircle?.joinerNumber ?: 0L).toLong())
        )
        if (!item.buttonColorValue.isNullOrBlank()) {
            // Color.parseColor throws on strings it cannot read. The catch logs the message at
            // ERROR, tagged with the class name of the first non-ignorable stack frame, and leaves
            // the button's drawable color unchanged.
            try {
                binding.btnLookCircle.setDrawableColor(Color.parseColor(item.buttonColorValue))
            } catch (e: Exception) {
                val message = e.message
                val level = LogLevel.ERROR
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(level, element?.simpleClassName() ?: "", message, null)
            }
        }
        if (!item.buttonDescribeColorValue.isNullOrBlank()) {
            try {
                binding.btnLookCircle.setTextColor(Color.parseColor(item.buttonDescribeColorValue))
            } catch (e: Exception) {
                val message = e.message
                val level = LogLevel.ERROR
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(level, element?.simpleClassName() ?: "", message, null)
            }
        }
        // Cleared before each bind because holders are recycled. Without this, a card whose
        // cardBackground is blank or unparsable would keep the previous item's color.
        binding.root.background = null
        if (!item.cardBackground.isNullOrBlank()) {
            try {
                binding.root.setBackgroundColor(Color.parseColor(item.cardBackground))
            } catch (e: Exception) {
                val message = e.message
                val level = LogLevel.ERROR
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(level, element?.simpleClassName() ?: "", message, null)
            }
        }

        val postList = item.hotCircle?.circleThreadList ?: emptyList()
        // Hidden when there are no posts, when scrolling is off, or when scrolling shows no front posts
        binding.rvScrollPost.isGone =
            postList.isEmpty() || (item.isScrolling == 1 && item.showFrontNum == 0) || (item.isScrolling == 0)
        // A null showFrontNum keeps every post. With 5 posts and showFrontNum 3, only the first 3
        // are handed to the pager.
        val list = item.showFrontNum?.let { postList.take(it) } ?: postList
        if (list.isNotEmpty()) {
            // Each bind builds a fresh adapter and binds the pager to the fragment's view
            // lifecycle owner.
            val adapter = TopicLoopPostAdapter(list, fragment)
            binding.rvScrollPost.setLoopAdapter(adapter)
            binding.rvScrollPost.bindLifecycle(fragment.viewLifecycleOwner)
        }

        binding.btnLookCircle.text = item.buttonDescribe

        binding.root.setOnClickListener {
            CircleDetailActivity.start(
                mContext,
                item.circleId.toString(),
                "",
                ""
            )
            // bindingAdapterPosition is read when the click happens, so the reported position is
            // the holder's current one. The button listener below opens the same screen but
            // reports nothing.
            ReportManager.reportAdClick(buildExposureBean(helper.bindingAdapterPosition,item))
        }
        binding.btnLookCircle.setOnClickListener {
            CircleDetailActivity.start(
                mContext,
                item.circleId.toString(),
                "",
                ""
            )
        }

        // Exposure is attached with the position as read at bind time.
        ReportManager.attachAdExposure(helper.itemView, buildExposureBean(helper.bindingAdapterPosition,item))
    }

    /**
     * Fixed module labels are filled in and the other fields are left blank. adID and adName come
     * from the given circle, with the name falling back to an empty string.
     */
    private fun buildExposureBean(position: Int,circle: HotCircleWrapBean): ItemExposureBean {
        return ItemExposureBean().apply {
            module = "社区-圈子-热议圈子"
            moduleType = "社区"
            moduleCode = this@SingleHotAdapter.moduleCode.toString()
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
