/*
 * Binds each ranking list, such as a topic list or a circle list, into a card that holds its own
 * nested RecyclerView of entries. Each bind builds a fresh RankAdapter from the list's button
 * settings and the shared code, sizes the card from visibleCount and the screen type, styles the
 * header, fills the nested list and reports exposure for the header and each entry. The caller
 * must set visibleCount before items are bound, because convert is the only place that reads it.
 * The all link opens the topic or circle home according to the list type.
 */
package com.oppo.community.feature.home.ui.rank

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.feature.home.R
import com.oppo.community.feature.home.data.bean.RankType
import com.oppo.community.feature.home.data.bean.RankingBean
import com.oppo.community.feature.home.data.bean.RankingListBean
import com.oppo.community.feature.home.databinding.HomeItemRankingListBinding

/**
 * 首页圈子和热门话题的适配器
 *
 * @ClassName RankListAdapter
 *
 */
internal class RankListAdapter(private val code: Long) :
    BaseQuickAdapter<RankingListBean, BaseViewHolder>(R.layout.home_item_ranking_list) {

    override fun convert(helper: BaseViewHolder, item: RankingListBean) {
        val binding = HomeItemRankingListBinding.bind(helper.itemView)
        // A new nested adapter per bind ties the button text and colors to this list, since
        // RankAdapter takes them only through its constructor. For the width set below, a
        // visibleCount of 1 fills the parent, and any other value, including the default 0, goes
        // through calculateItemWidth.
        val rankAdapter = RankAdapter(
            type = item.type,
            showButton = item.showButton,
            buttonContent = item.buttonDescribe,
            buttonBgColor = item.buttonBgColor,
            buttonColor = item.buttonColor,
            code = code
        )
        //机型适配
        binding.root.layoutParams.apply {
            //重置宽度
            this.width = if (visibleCount == 1) ViewGroup.LayoutParams.MATCH_PARENT
            else calculateItemWidth(mContext, visibleCount)
            //重新设置参数
            binding.root.layoutParams = this
        }
        //加载图标
        ImageLoader
            .load(item.icon)
            .loadWithListener(binding.ivRankingIcon)

        // The all link shows only when showMore is set, but its listener is assigned below either
        // way.
        binding.tvRankingAll.isVisible = item.showMore
        if (item.listTitleColor.isNotBlank()) {
            try {
                // An unparsable title color is logged at ERROR and skipped, so the title keeps
                // whatever color it already had.
                binding.tvRankingTitle.setTextColor(Color.parseColor(item.listTitleColor))
            } catch (ex: Exception) {
                val message = ex.message
                val level = LogLevel.ERROR
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(level, element?.simpleClassName() ?: "", message, null)
            }
        }
        binding.tvRankingTitle.text = item.listTitle
        binding.rvRanking.adapter = rankAdapter
        // Exposure is reported on every bind, so a card bound again after scrolling reports all
        // its events again.
        rankAdapter.setNewData(item.rankingList)
        // 上报曝光
        reportRankExposure(item.listTitle, item.rankingList)
        //点击全部
        binding.tvRankingAll.setOnClickListener {
            // Only topic and circle lists open a home page, and the service is looked up at tap
            // time.
            when (item.type) {
                //话题节点
                RankType.RANK_TOPIC -> {
                    HTAliasRouter.getInstance().findService(TopicService::class.java)?.launchTopicHome(mContext)
                }
                //圈子节点
                RankType.RANK_CIRCLE -> {
                    HTAliasRouter.getInstance().findService(CircleService::class.java)?.launchCircleHome(mContext)
                }
                RankType.RANK_NONE -> {}
            }
        }
    }

    /**
     * 根据屏幕类型和可见榜单数量计算条目宽度
     */
    private fun calculateItemWidth(context: Context, count: Int): Int {
        // Width comes from the application context's display, while the screen type comes from the
        // passed context. Every branch computes size and divides it by margin.
        val screenWidth = appContext.resources.displayMetrics.widthPixels.toFloat()
        val margin: Float
        val size: Float
        return when (OStoreScreenAdapterUtil.getScreenType(context)) {
            600 -> {
                if (count <= 2) {
                    // 两个及以下时平分屏幕宽度
                    margin = 2f
                    // With two or fewer lists, a distance of 48 px at density 2 gives (1600 - 96 -
                    // 16) / 2 = 744 px.
                    size = screenWidth - OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context) * 2 -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
                } else {
                    // Example with three or more lists on a 1600 px screen at density 2: 166 dp is
                    // 332 px, so the width is (1600 * 3 - 332) / 8 = 558 px.
                    margin = 8f
                    size = screenWidth * 3 -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 166f, Resources.getSystem().displayMetrics)
                }
                (size / margin).toInt()
            }
            840 -> {
                if (count <= 2) {
                    // 两个及以下时平分屏幕宽度
                    margin = 2f
                    // This matches the 600 case, except that the two-or-fewer width subtracts 88
                    // dp instead of 8 dp. The explicit return yields the same value the when
                    // would.
                    size = screenWidth - OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context) * 2 -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88f, Resources.getSystem().displayMetrics)
                } else {
                    margin = 8f
                    size = screenWidth * 3 -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 166f, Resources.getSystem().displayMetrics)
                }
                return (size / margin).toInt()
            }
            // Count is ignored here: at 1080 px and density 3, 104 dp is 312 px, so the width is
            // (3240 - 312) / 4 = 732 px. Any other screen type yields a width of 0.
            300 -> {
                margin = 4f
                size = screenWidth * 3 -
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104f, Resources.getSystem().displayMetrics)
                (size / margin).toInt()
            }
            else -> 0
        }
    }

    /**
     * 上报榜单标题及条目曝光事件
     */
    private fun reportRankExposure(rankName: String, rankingList: List<RankingBean>) {
        // One header event is sent with position -1 and the list title as status, followed by one
        // event per entry with index 0 up to size - 1. An empty list sends only the header event.
        ReportManager.reportAdExposureBean(ItemExposureBean().also {
            it.module = "社区-推荐-榜单"
            it.moduleType = "社区"
            it.moduleCode = code.toString()
            it.adPosition = "-1"
            it.adStatus = rankName
        })
        for (index in 0 until rankingList.size) {
            ReportManager.reportAdExposureBean(ItemExposureBean().also {
                it.module = "社区-推荐-榜单"
                it.moduleType = "社区"
                it.moduleCode = code.toString()
                it.adPosition = index.toString()
                it.adName = rankingList[index].rankingTitle
                it.adStatus = rankName
            })
        }
    }

    /**
     * Read only in convert to pick the card width, so changing it resizes cards only when they are
     * bound again.
     */
    var visibleCount = 0

}
