/*
 * Binds one hot-circle pager card: the cover, name, member count, action button, custom colors,
 * joiner avatars, two click paths and an optional vertical post list in loopPost. Holders are
 * recycled, so each color first resets to a default and only then applies a server value, and
 * loopPost is hidden before it is shown again. A tap on the button only opens the circle detail
 * page with a fixed source label. A tap on the card first sends a click report and then opens the
 * detail page with an empty source.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.resolveColor
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.widget.RoundCornerItemDecoration
import com.oppo.community.core.service.widget.ScrollSpeedLinearLayoutManager
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.HotCircleWrapBean
import com.oppo.community.feature.circle.databinding.CircleItemHotPagerPhoneBinding
import com.oppo.community.feature.circle.ui.detail.CircleDetailActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.oppo.community.core.service.R as CR

class CirclePagerViewHolder(private val binding: CircleItemHotPagerPhoneBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once at construction, before any bind changes it, so it holds the layout's own color
     * and can be restored on every bind.
     */
    private val defaultCardBackground = binding.root.cardBackgroundColor

    @SensorsDataInstrumented
    private fun openCircleDetail(context: Context, data: HotCircleWrapBean, view: View) {
        CircleDetailActivity.start(
            context, data.circleId.toString(), "社区-圈子-热门圈子", ""
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    /**
     * Sends the click report for a card tap. It uses fixed module labels, the card index as
     * adPosition, and the circle id and name. moduleCode is empty here, unlike in the exposure
     * record built by the pager adapter.
     */
    private fun reportExposure(position: Int, item: HotCircleWrapBean) {
        ReportManager.reportAdClickWithSearch(
            module = "社区-圈子-热议圈子",//必传
            moduleType = "社区",//必传
            moduleCode = "",
            adPosition = position.toString(),//必传
            transparent = "",
            experimentID = "",
            adID = item.circleId.toString(),
            adName = item.hotCircle?.circleName ?: "",
            adStatus = "社区-圈子-热议圈子",//必传
            adDetail = ""
        )
    }

    @SensorsDataInstrumented
    private fun onCardClick(holder: CirclePagerViewHolder, position: Int, data: HotCircleWrapBean, context: Context, view: View) {

        // The report is sent before navigation, so it goes out even if the activity start fails.
        holder.reportExposure(position, data)
        CircleDetailActivity.start(
            context, data.circleId.toString(), "", ""
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bind(fragment: Fragment, data: HotCircleWrapBean, position: Int) {
        // requireContext throws IllegalStateException when the fragment is not attached, so bind
        // must only run while it is.
        val context = fragment.requireContext()
        // 设置封面图
        binding.loopPost.visibility = View.GONE
        // The 16dp corner radius is converted with the system display metrics, not the fragment's.
        // A null imgUrl is replaced by an empty string.
        ImageLoader.load(data.imgUrl ?: "")
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                )
            )
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .loadWithListener(binding.ivCircleCover)
        binding.tvCircleName.text = data.hotCircle?.circleName
        // A null hotCircle or joinerNumber shows as a count of 0.
        binding.tvMemberSum.text =
            context.getString(
                R.string.circle_member_of_circle_format,
                formatCount((data.hotCircle?.joinerNumber ?: 0L).toLong())
            )
        binding.btnWatch.text = data.buttonDescribe
        //添加背景色
        binding.root.setCardBackgroundColor(defaultCardBackground)
        // The reset on the previous line keeps a recycled card from showing the last card's color
        // when this card has no color or a malformed one.
        if (!data.cardBackground.isNullOrBlank()) {
            // Color.parseColor throws on a malformed string. When that happens, the default
            // background is kept.
            try {
                binding.root.setCardBackgroundColor(Color.parseColor(data.cardBackground))
            } catch (e: Exception) {
                // Ignore parsing errors and use default background
            }
        }
        //查看详情
        binding.btnWatch.setDrawableColor(resolveColor(context,
            CR.color.community_color_ffffff_30))
        //查看详情的文字色
        binding.btnWatch.setTextColor(resolveColor(context,
            com.heytap.store.base.core.R.color.oui_color_text_primary_white))
        //自定义查看详情的背景色
        if (!data.buttonColorValue.isNullOrBlank()) {
            // The button drawable and text colors were just reset to theme colors above, so a
            // parse failure here leaves those defaults.
            try {
                binding.btnWatch.setDrawableColor(Color.parseColor(data.buttonColorValue))
            } catch (e: Exception) {
                // Ignore parsing errors and use default background
            }
        }
        if (!data.buttonDescribeColorValue.isNullOrBlank()) {
            try {
                binding.btnWatch.setTextColor(Color.parseColor(data.buttonDescribeColorValue))
            } catch (e: Exception) {
                // Ignore parsing errors and use default text color
            }
        }
        // 添加头像
        binding.flAvatarContain.removeAllViews()
        // The container is cleared first so avatars don't pile up across binds. Each avatar is a
        // 22dp square whose start margin grows by 12dp per index: 0, 12 and 24dp for the first
        // three.
        if (!data.hotCircle?.joinerAvatar.isNullOrEmpty()) {
            data.hotCircle?.joinerAvatar?.forEachIndexed { index, avatar ->
                val imageView = ImageView(context)
                val params = LinearLayout.LayoutParams(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics
                    ).toInt(), TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics
                    ).toInt()
                ).apply {
                    marginStart = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (index * 12).toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    gravity = Gravity.NO_GRAVITY
                }

                ImageLoader.load(avatar).asCircle().loadWithListener(imageView)
                binding.flAvatarContain.addView(imageView, params)
            }
        }
        // 设置点击事件
        binding.btnWatch.setOnClickListener { v ->  openCircleDetail(context, data, v) }
        // 设置点击事件
        binding.root.setOnClickListener { v -> onCardClick(this, position, data, context, v) }
        // 设置帖子列表
        var postsData = data.hotCircle?.circleThreadList ?: emptyList()
        // Example values: isScrolling 0 gives true; 1 with showFrontNum 2 gives true; 1 with
        // showFrontNum 5 or null gives false. Any other isScrolling value also gives false. When
        // the result is true, no list is built.
        val showFrontNum = data.showFrontNum

        // 检查是否需要启用滚动，应用轮播图的显示前N条逻辑
        val shouldUseScrolling =
            (data.isScrolling == 1 && showFrontNum != null && showFrontNum <= 3) || data.isScrolling == 0

        // take keeps the first showFrontNum posts, or all of them if there are fewer. A negative
        // showFrontNum makes take throw IllegalArgumentException.
        if (showFrontNum != null) {
            postsData = postsData.take(showFrontNum)
        }

        // This branch does nothing, so loopPost stays GONE from the start of bind.
        if (shouldUseScrolling) {
            //当属性设置为0，不启用轮播功能
        }else{
            // A new adapter and layout manager are made on every bind. The decoration is added
            // only when none exists, so rebinding does not stack decorations.
            val postsAdapter = HotPostAdapter(context,postsData)
            val layoutManager = ScrollSpeedLinearLayoutManager(context)
            binding.loopPost.apply {
                visibility = View.VISIBLE
                setLayoutManager(layoutManager)
                setAdapter(postsAdapter)
                if (itemDecorationCount == 0) addItemDecoration(RoundCornerItemDecoration())
            }
            //手动垂直循环滚动
            val message = "当前卡片：${data.hotCircle?.circleName}"
            val level = LogLevel.ERROR
            // 取调用栈中第一个非日志工具的帧作为日志标签
            val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
            val tag = element?.let { simpleClassName(it) } ?: ""
            // The circle name is logged at ERROR level with no throwable, under the tag from the
            // frame found above, or an empty tag if no frame qualifies.
            log(level, tag, message, null)
            binding.loopPost.start()
        }
    }
}
