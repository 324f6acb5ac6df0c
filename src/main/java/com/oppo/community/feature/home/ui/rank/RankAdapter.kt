/*
 * Binds one ranked topic or circle entry into a row: a cover with rounded corners, a title, an
 * activity count and an optional action button. The constructor values are fixed for the whole
 * list and decide the title and count format by RankType, as well as the button's text, colors and
 * visibility. A tap on the row and a tap on the button both go through navigateToRankDetail. It
 * reports the click with the list's code first, then opens the topic or circle page through a
 * router service.
 */
package com.oppo.community.feature.home.ui.rank

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.view.isGone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.feature.home.R
import com.oppo.community.feature.home.data.bean.RankType
import com.oppo.community.feature.home.data.bean.RankingBean
import com.oppo.community.feature.home.databinding.HomeItemRankingBinding

/**
 * 首页话题榜和圈子榜条目的适配器
 */
internal class RankAdapter(
    private val type: RankType,
    private val showButton: Boolean = true,
    private val buttonContent: String = "",
    private val buttonBgColor: String = "",
    private val buttonColor: String = "",
    private val code: Long
) : BaseQuickAdapter<RankingBean, BaseViewHolder>(R.layout.home_item_ranking) {

    override fun convert(helper: BaseViewHolder, item: RankingBean) {
        // The binding is rebuilt from the recycled item view on every bind and every listener is
        // reassigned, so a holder never keeps the previous item's click target.
        val binding = HomeItemRankingBinding.bind(helper.itemView)
        //加载封面图
        ImageLoader
            .load(item.rankingCover)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    Resources.getSystem().displayMetrics
                )
            )
            .loadWithListener(binding.ivRankingCover)

        // Topic titles are wrapped in hash marks, so a title Camera shows as #Camera#; circle and
        // RANK_NONE rows show the title unchanged.
        binding.tvRankingTitle.text = if (type == RankType.RANK_TOPIC)
            "#${item.rankingTitle}#"
        else item.rankingTitle
        // Topics use the discussion-count string and every other type uses the member-count
        // string; both get the value after formatCount.
        binding.tvRankingActive.text = if (type == RankType.RANK_TOPIC)
            mContext.getString(R.string.home_being_discussed_count_format, item.rankingActive.formatCount())
        else mContext.getString(R.string.home_circle_number_format, item.rankingActive.formatCount())

        // The position is read when the tap happens, not at bind time, so the report carries the
        // row's current adapter position.
        binding.root.setOnClickListener {
            navigateToRankDetail(
                rankType = type,
                data = item,
                code = code,
                position = helper.bindingAdapterPosition
            )
        }

        // 根据接口设置按钮
        if (buttonBgColor.isNotBlank()) {
            // Color.parseColor throws on text it cannot parse. The exception is logged at ERROR,
            // tagged with the class of the first stack frame that isIgnorable rejects, and the
            // button keeps the color it already had, which on a recycled view can be the previous
            // row's.
            try {
                binding.btnRankingLook.setDrawableColor(Color.parseColor(buttonBgColor))
            } catch (ex: Exception) {
                val message = ex.message
                val level = LogLevel.ERROR
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(level, element?.simpleClassName() ?: "", message, null)
            }
        }
        if (buttonColor.isNotBlank()) {
            try {
                // An unparsable text color gets the same handling: it is logged and skipped.
                binding.btnRankingLook.setTextColor(Color.parseColor(buttonColor))
            } catch (ex: Exception) {
                val message = ex.message
                val level = LogLevel.ERROR
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(level, element?.simpleClassName() ?: "", message, null)
            }
        }
        binding.btnRankingLook.text = buttonContent
        // isGone removes the button from layout entirely when showButton is false, instead of
        // leaving blank space.
        binding.btnRankingLook.isGone = !showButton
        binding.btnRankingLook.setOnClickListener {
            navigateToRankDetail(
                rankType = type,
                data = item,
                code = code,
                position = helper.bindingAdapterPosition
            )
        }
    }

    /**
     * The click is reported before the when, so it is sent for RANK_NONE as well, even though that
     * case opens nothing.
     */
    private fun navigateToRankDetail(rankType: RankType, data: RankingBean, code: Long, position: Int) {
        // 上报点击事件
        reportRankClick(
            position = position, item = data, code = code, type = rankType
        )
        when (rankType) {
            // If the router has no TopicService, findService yields null and the safe call skips
            // the launch without error.
            RankType.RANK_TOPIC -> {
                //话题榜
                HTAliasRouter.getInstance().findService(TopicService::class.java)?.launchTopicWithSource(
                    context = mContext,
                    id = data.id.toString(),
                    source = "话题榜单",
                    transparent = ""
                )
            }
            RankType.RANK_CIRCLE -> {
                //圈子榜
                HTAliasRouter.getInstance().findService(CircleService::class.java)?.launchCircleActivity(
                    context = mContext,
                    circleId = data.id.toString(),
                    source = "圈子榜单",
                    transparent = ""
                )
            }
            // RANK_NONE opens nothing.
            RankType.RANK_NONE -> {}
        }
    }

    /**
     * 上报榜单条目点击事件
     */
    private fun reportRankClick(position: Int, item: RankingBean, code: Long, type: RankType) {
        // adStatus uses the topic label only for RANK_TOPIC; circle and RANK_NONE rows both get
        // the circle label.
        ReportManager.adClick(
            module = "社区-推荐-榜单",
            moduleType = "社区",
            moduleCode = code.toString(),
            positionType = "",
            adPosition = position.toString(),
            adId = item.id.toString(),
            adName = item.rankingTitle,
            searchKey = "",
            adStatus = if (type == RankType.RANK_TOPIC) "热聊话题" else "热门圈子",
            adDetail = ""
        )
    }

    /**
     * 构建上报榜单item曝光事件对象
     */
    private fun buildExposureBean(position: Int, topic: RankingBean, type: RankType): ItemExposureBean {
        // Fills the same module fields as the click report, with empty experiment ID, detail and
        // transparent values, and takes the module code from the adapter's own code property.
        return ItemExposureBean().also {
            it.module = "社区-推荐-榜单"
            it.moduleType = "社区"
            it.moduleCode = code.toString()
            it.experimentID = ""
            it.adPosition = position.toString()
            it.adID = topic.id.toString()
            it.adName = topic.rankingTitle
            it.adStatus = if (type == RankType.RANK_TOPIC) "热聊话题" else "热门圈子"
            it.adDetail = ""
            it.contentTransparent = ""
        }
    }
}
