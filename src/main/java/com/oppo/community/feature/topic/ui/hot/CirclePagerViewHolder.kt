/*
 * Binds one hot-topic card in a horizontal pager and starts its optional auto-scrolling post list.
 * The cover URL is loaded twice: ImageLoader shows it with rounded corners, and Glide decodes it
 * as a Bitmap so its dominant color can paint a bottom-rounded gradient mask. Texts come from the
 * bean. Card and button colors are first reset to defaults and then overridden by the bean's color
 * strings, so a reused holder does not keep the previous item's colors. The mask view's tag holds
 * the bound bean, letting a late Glide callback tell whether the holder still shows the same item.
 * Both click targets open topic detail and report an ad click built by buildExposureBean.
 */
package com.oppo.community.feature.topic.ui.hot

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.getColor
import com.oppo.community.core.service.createGradientDrawable
import com.oppo.community.core.service.extractDominantColor
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.widget.RoundCornerItemDecoration
import com.oppo.community.core.service.widget.ScrollSpeedLinearLayoutManager
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.data.bean.HotTopicWrapBean
import com.oppo.community.feature.topic.databinding.TopicItemHotPagerBinding
import com.oppo.community.feature.topic.ui.detail.TopicDetailActivity

class CirclePagerViewHolder(viewBinding: TopicItemHotPagerBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    private val binding: TopicItemHotPagerBinding = viewBinding

    /**
     * Read once at construction, before any bind, so it holds the layout's own color; bindData
     * restores it on every call before trying the item's cardBackground.
     */
    private val defaultCardBackground = binding.root.cardBackgroundColor

    fun bindData(fragment: Fragment, data: HotTopicWrapBean) {
        // requireContext throws IllegalStateException when the fragment is not attached, so
        // binding must happen while the fragment is attached.
        val context = fragment.requireContext()
        // 适配中大屏样式：宽高均为316dp
        if (context.isMediumOrExpandedScreen()) {
            // 316dp is converted with the system display metrics, e.g. density 3.0 gives 948 px
            // for both sides; on other screen sizes the params are left as they are.
            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 316f, Resources.getSystem().displayMetrics
                ).toInt()
                height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 316f, Resources.getSystem().displayMetrics
                ).toInt()
            }
        }

        // 加载封面图片
        ImageLoader.load(data.imgUrl ?: "")
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                )
            ).scaleType(ImageView.ScaleType.CENTER_CROP)
            .loadWithListener(binding.ivTopicCover)
        // 使用 Glide 加载封面，并动态设置蒙板颜色
        binding.viewMask.tag = data
        // The target is a plain CustomTarget with no view attached, so rebinding the holder does
        // not cancel this request; the tag check inside the callback decides whether the result
        // still applies.
        Glide.with(context).asBitmap()
            .load(data.imgUrl ?: "").into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    // 提取主色并设置蒙版背景
                    resource.extractDominantColor(context) { dominantColor ->
                        val gradientDrawable = createGradientDrawable(
                            color = dominantColor,
                            endAlpha = 255,
                            bottomRight = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                            ),
                            bottomLeft = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                            )
                        )
                        // Reference comparison: if the holder was rebound to another bean while
                        // the bitmap or color extraction was pending, the tag no longer matches
                        // and this drawable is dropped.
                        if (binding.viewMask.tag === data) binding.viewMask.background = gradientDrawable
                    }
                }

                // Nothing to release here, because the bitmap is only used inside onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        binding.tvTopicName.text = data.hotTopic?.topicName
        // A missing count falls back to 0 before formatCount shapes it for the format string.
        binding.tvMemberSum.text = context.getString(
            R.string.topic_discuss_sum_format, formatCount(data.hotTopic?.hotDiscussionCount?.toLong() ?: 0L)
        )
        binding.btnWatch.text = data?.buttonDescribe

        // 动态设置 rootCard 背景颜色
        val cardBackground = data.cardBackground
        // A blank or unparsable color string keeps the card's default background. parseColor
        // throws IllegalArgumentException on an unknown format, and that is swallowed here.
        binding.root.setCardBackgroundColor(defaultCardBackground)
        if (!cardBackground.isNullOrBlank()) {
            try {
                binding.root.setCardBackgroundColor(Color.parseColor(cardBackground))
            } catch (_: Exception) {
            }
        }

        //默认不关注颜色
        binding.btnWatch.setDrawableColor(
            getColor(
                context, com.heytap.store.base.core.R.color.oui_color_text_disabled
            )
        )
        binding.btnWatch.setTextColor(
            getColor(
                context, com.heytap.store.base.core.R.color.oui_color_text_primary_white
            )
        )
        // 初始化未关注状态
        binding.btnWatch.setDrawableColor(
            getColor(
                context, com.oppo.community.core.service.R.color.community_color_ffffff_30
            )
        )
        binding.btnWatch.setTextColor(
            getColor(
                context, com.heytap.store.base.core.R.color.oui_color_text_primary_white
            )
        )

        // 动态设置 watchButton 背景颜色
        val colorValue = data.buttonColorValue
        // A value parseColor cannot read, such as a misspelled hex string, throws and is ignored,
        // leaving the default drawable color set just above.
        if (!colorValue.isNullOrBlank()) {
            try {
                binding.btnWatch.setDrawableColor(Color.parseColor(colorValue))
            } catch (_: Exception) {
            }
        }
        // 动态设置 watchButton 文本颜色
        val textColorValue = data.buttonDescribeColorValue
        if (!textColorValue.isNullOrBlank()) {
            try {
                binding.btnWatch.setTextColor(Color.parseColor(textColorValue))
            } catch (_: Exception) {
            }
        }

        // The container is reused across binds, so old avatars must go before new ones are added.
        binding.flAvatarContain.removeAllViews()

        // 清空旧的 avatarContainer 内容
        binding.flAvatarContain.removeAllViews()

        // 动态创建头像组件
        if (!data.hotTopic?.avatars.isNullOrEmpty()) {
            data.hotTopic?.avatars?.forEachIndexed { index, url ->
                val imageView = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics
                        ).toInt(),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics
                        ).toInt()
                    ).apply {
                        // Start margins grow by 12dp per index (0, 12, 24dp…) while each avatar is
                        // 22dp wide, so neighbouring start offsets are closer together than one
                        // avatar's width.
                        marginStart = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            (12 * index).toFloat(),
                            Resources.getSystem().displayMetrics
                        ).toInt()
                        gravity = Gravity.NO_GRAVITY
                    }
                    // 加载头像
                    ImageLoader.load(url)
                        .asCircle()
                        .loadWithListener(this)
                }
                binding.flAvatarContain.addView(imageView)
            }
        }
        // 给 watchButton 添加点击事件

        binding.btnWatch.setOnClickListener {
            // topicId is turned into a string, so a null id is passed on as the text "null".
            // position is read when the click happens, not when the card is bound.
            TopicDetailActivity.start(context, "${data.topicId}")
            //广告位点击
            ReportManager.reportAdClick(buildExposureBean(position, data))
        }

        binding.root.setOnClickListener {
            TopicDetailActivity.start(context, "${data.topicId}")
            //广告位点击
            ReportManager.reportAdClick(buildExposureBean(position, data))

        }

        // 列表数据处理
        // 列表数据
        val threads = data.hotTopic?.threads ?: emptyList()

        // When showFrontNum is set, it caps how many threads the list shows; otherwise every
        // thread is shown.
        val frontTemplateNum = data.showFrontNum
        var listCount = threads.size
        // 以下两种情况之外才初始化列表
        val shouldInitList = !(
            // 滚动动画类型为1，且 frontTemplateNum <= 3
            (data.isScrolling == 1 && (frontTemplateNum != null && frontTemplateNum <= 3)) ||
                    // 滚动动画类型为0
                    (data.isScrolling == 0))
        // Traced cases: isScrolling 1 with showFrontNum 3 gives no list; isScrolling 1 with
        // showFrontNum 5 shows the first 5 threads; isScrolling 0 gives no list; any other value,
        // including null, builds the list. take returns every thread when the cap exceeds the list
        // size.
        frontTemplateNum?.let {
            listCount = it
        }

        if (shouldInitList) {
            // 初始化列表适配器
            val hotPostAdapter = HotPostAdapter(
                context, threads.take(listCount)
            )

            // A new layout manager and adapter are set on every bind, replacing whatever the
            // reused RecyclerView held before.
            val layoutManager = ScrollSpeedLinearLayoutManager(context)

            binding.rvHotPost.apply {
                visibility = View.VISIBLE
                this.layoutManager = layoutManager
                adapter = hotPostAdapter

                // The RecyclerView survives rebinds, so without this count check each bind would
                // stack another decoration.
                if (itemDecorationCount == 0) addItemDecoration(RoundCornerItemDecoration())

                binding.rvHotPost.start()
            }
        } else {
            // Hidden with GONE so it takes no space on the card when no list is built.
            binding.rvHotPost.visibility = View.GONE
        }
    }


    /**
     * 构建曝光埋点Bean
     */
    private fun buildExposureBean(position: Int, topic: HotTopicWrapBean): ItemExposureBean {
        // Fields not tied to the topic are fixed strings. adPosition is the holder position as
        // text, and adName falls back to an empty string when the topic name is missing.
        return ItemExposureBean().apply {
            module = "社区-圈子-热门话题"
            moduleType = "社区"
            moduleCode = ""
            experimentID = ""
            adPosition = "$position"
            adID = "${topic.topicId}"
            adName = topic.hotTopic?.topicName ?: ""
            adStatus = "热门圈子"
            adDetail = ""
            contentTransparent = ""
        }
    }

}
