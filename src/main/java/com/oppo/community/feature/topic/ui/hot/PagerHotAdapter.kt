/*
 * Binds each hot-topic card of a pager. Each card gets a rounded cover, a gradient mask tinted
 * from the cover's dominant color, a title, a discussion count, a button styled from server color
 * strings, an avatar strip, and click handlers that open the topic detail and report the click. An
 * optional nested list of hot posts can also be shown. Bad color strings are logged, not thrown.
 * Cards share one once-a-second auto-scroll timer through the three autoScroll fields, which
 * attach and detach callbacks drive.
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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.resolveColor
import com.oppo.community.core.common.utils.simpleClassName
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
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PagerHotAdapter :
    BaseQuickAdapter<HotTopicWrapBean, BaseViewHolder>(R.layout.topic_item_hot_pager) {

    /**
     * The adapter keeps one subscription for all cards. Attaching any card's view replaces the
     * running one, and detaching the card it scrolls stops it.
     */
    private var autoScrollDisposable: Disposable? = null
    /**
     * The nested post list the live timer scrolls. Detach compares against it by identity, so
     * detaching any other card leaves the timer running. It is not cleared when the timer stops.
     */
    private var autoScrollTarget: RecyclerView? = null
    /**
     * Base added to each tick's value. At its initial 0, tick n (counting from 0) scrolls to
     * position n, so the list moves to 0, 1, 2, … one step per second.
     */
    private var autoScrollPosition: Long = 0L

    /**
     * @param isIncrease true为首尾相同,list.add首尾相同的item后新列表；false为原列表
     */
    private fun getLoopPosition(isIncrease: Boolean, position: Int, realCount: Int): Int {
        // Maps an index in a list padded with a copy of the last item in front and the first item
        // at the end back to a real index. With realCount 3, padded positions 0..4 give 2, 0, 1,
        // 2, 0. When isIncrease is false, the position is returned unchanged.
        return if (!isIncrease) position else when (position) {
            0 -> realCount - 1
            realCount + 1 -> 0
            else -> position - 1
        }
    }

    // 开始自动滑动
    private fun startAutoScroll(recyclerView: RecyclerView?) {
        // Disposes the old subscription before replacing it, so two attached cards never both
        // tick.
        autoScrollDisposable?.let {
            if (!it.isDisposed) autoScrollDisposable?.dispose()
        }
        autoScrollTarget = recyclerView
        // interval runs on RxJava's computation scheduler and first emits 0 after one second, so
        // each scroll is posted to the view's UI thread.
        autoScrollDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .subscribe {
                recyclerView?.post {
                try {
                    // The tick is a Long that keeps growing, and it is narrowed to Int here. Any
                    // exception from the scroll is logged instead of crashing the UI thread.
                    recyclerView.smoothScrollToPosition((autoScrollPosition + it).toInt())
                } catch (e: Exception) {
                    // The log tag is the class name of the first stack frame not judged ignorable,
                    // or an empty string if none is found.
                    val tag = Thread.currentThread().stackTrace
                        .firstOrNull { element -> !element.isIgnorable() }
                        ?.simpleClassName() ?: ""
                    printLog(LogLevel.error.priority, tag, e.message, null)
                }
                }
            }
    }

    // 停止自动滑动
    private fun stopAutoScroll() {
        // The field is only nulled when it held a live subscription. A disposed leftover is
        // harmless because startAutoScroll checks isDisposed.
        if (autoScrollDisposable != null && !autoScrollDisposable!!.isDisposed) {
            autoScrollDisposable!!.dispose()
            autoScrollDisposable = null
        }
    }

    /**
     * Treats data as the real items of a padded list; with 5 items, position 0 maps to 4 and
     * position 6 maps to 0.
     */
    private fun getRealPosition(position: Int): Int {
        return getLoopPosition(true, position, data.size)
    }

    override fun convert(helper: BaseViewHolder, item: HotTopicWrapBean) {
        val bind = TopicItemHotPagerBinding.bind(helper.itemView)
        var bitmap: Bitmap? = null
        // 调整卡片宽度和高度
        if (mContext.isMediumOrExpandedScreen()) {
            val layoutParams = bind.root.layoutParams
            val widthDp = 316f
            val widthPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                widthDp,
                Resources.getSystem().displayMetrics
            ).toInt()
            layoutParams.width = widthPx
            layoutParams.height = widthPx
            bind.root.layoutParams = layoutParams
        }

        val coverRadius = 16f
        // The visible cover uses 16dp corners and center crop. A null URL is passed as an empty
        // string.
        ImageLoader
            .load(item.imgUrl ?: "")
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    coverRadius,
                    Resources.getSystem().displayMetrics
                )
            )
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .loadWithListener(bind.ivTopicCover)

        // Tags the mask with its item. The async color callback checks this tag, so a recycled
        // view can tell it now shows another item.
        bind.viewMask.tag = item
        // A second load of the same URL as a raw bitmap, used only to pick the dominant color.
        Glide.with(mContext)
            .asBitmap()
            .load(item.imgUrl ?: "")
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    bitmap = resource
                    resource.extractDominantColor(mContext) { color ->
                        // 用主色生成遮罩背景
                        val cornerRadius = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            coverRadius,
                            Resources.getSystem().displayMetrics
                        )
                        // Opaque at the start, with only the top corners rounded to the cover
                        // radius.
                        val gradientDrawable = createGradientDrawable(
                            color = color,
                            startAlpha = 255,
                            topLeft = cornerRadius,
                            topRight = cornerRadius
                        )
                        // Identity check: if the view was rebound before the color arrived, the
                        // stale gradient is dropped.
                        if (bind.viewMask.tag === item) bind.viewMask.background = gradientDrawable
                    }
                }

                // Nothing is held from the bitmap, so there is nothing to release.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        // 话题名
        bind.tvTopicName.text = mContext.getString(
            R.string.topic_name_format,
            item.hotTopic?.topicName
        )
        // 讨论数
        bind.tvMemberSum.text = mContext.getString(
            R.string.topic_discuss_sum_format,
            (item.hotTopic?.hotDiscussionCount?.toLong() ?: 0L).formatCount()
        )
        // 按钮文本
        bind.btnWatch.text = item.buttonDescribe

        // 卡片背景色
        if (!item.cardBackground.isNullOrBlank()) {
            try {
                // The trimmed string goes to Color.parseColor, which throws on an unknown format.
                // The exception is caught and logged, and the background is left as it was.
                bind.root.setCardBackgroundColor(item.cardBackground?.trim()?.let { Color.parseColor(it) }!!)
            } catch (e: Exception) {
                val tag = Thread.currentThread().stackTrace
                    .firstOrNull { element -> !element.isIgnorable() }
                    ?.simpleClassName() ?: ""
                printLog(LogLevel.error.priority, tag, e.message, null)
            }
        }
        // 按钮底色
        bind.btnWatch.setDrawableColor(
            mContext.resolveColor(
                com.oppo.community.core.service.R.color.community_color_ffffff_30
            )
        )
        // 按钮字体颜色
        bind.btnWatch.setTextColor(
            mContext.resolveColor(
                com.heytap.store.base.core.R.color.oui_color_text_primary_white
            )
        )
        // Default button colors are set first and replaced only when a server value parses. A
        // recycled card therefore falls back to defaults instead of keeping the previous item's
        // colors.
        if (!item.buttonColorValue.isNullOrBlank()) {
            try {
                // 按钮底色
                bind.btnWatch.setDrawableColor(Color.parseColor(item.buttonColorValue))
            } catch (e: Exception) {
                val tag = Thread.currentThread().stackTrace
                    .firstOrNull { element -> !element.isIgnorable() }
                    ?.simpleClassName() ?: ""
                printLog(LogLevel.error.priority, tag, e.message, null)
            }
        }
        if (!item.buttonDescribeColorValue.isNullOrBlank()) {
            try {
                // 按钮字体颜色
                bind.btnWatch.setTextColor(Color.parseColor(item.buttonDescribeColorValue))
            } catch (e: Exception) {
                val tag = Thread.currentThread().stackTrace
                    .firstOrNull { element -> !element.isIgnorable() }
                    ?.simpleClassName() ?: ""
                printLog(LogLevel.error.priority, tag, e.message, null)
            }
        }

        // 头像条
        bind.flAvatarContain.removeAllViews()
        // The container was emptied above, so rebinding does not stack avatars. Each avatar is a
        // 20dp circle whose start margin grows 12dp per index; index 2 starts at 24dp.
        if (item.hotTopic?.avatars.isNullOrEmpty().not()) {
            item.hotTopic?.avatars?.forEachIndexed { index, url ->
                val imageView = ImageView(mContext)
                val sizePx = 20f
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sizePx,
                    Resources.getSystem().displayMetrics
                ).toInt()
                val params = LinearLayout.LayoutParams(size, size).apply {
                    marginStart = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (12 * index).toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    gravity = Gravity.NO_GRAVITY
                }
                ImageLoader.load(url)
                    .asCircle()
                    .loadWithListener(imageView)
                bind.flAvatarContain.addView(imageView, params)
            }
        }

        // 按钮
        bind.btnWatch.setOnClickListener {
            // Both click targets do the same thing. The position is read when the click happens,
            // so it follows later moves and can be RecyclerView.NO_POSITION (-1) for a removed
            // holder.
            TopicDetailActivity.start(mContext, item.topicId.toString())

            // 上报点击事件-曝光
            ReportManager.instance.reportAdClick(
                buildExposureBean(
                    position = helper.bindingAdapterPosition,
                    topic = item
                )
            )
        }
        bind.root.setOnClickListener {
            TopicDetailActivity.start(mContext, item.topicId.toString())

            // 上报点击事件-曝光
            ReportManager.instance.reportAdClick(
                buildExposureBean(
                    position = helper.bindingAdapterPosition,
                    topic = item
                )
            )
        }

        // 热门动态
        var list = item.hotTopic?.threads ?: emptyList()
        // 是否隐藏列表
        var hideList = false
        // 1）滚动展示且展示条数不超过 3 条时隐藏列表
        if (item.isScrolling == 1 && item.showFrontNum != null && item.showFrontNum!! <= 3) {
            hideList = true
        }
        // 2）静态展示时隐藏列表
        if (item.isScrolling == 0) {
            hideList = true
        }
        // 3）滚动展示且展示条数为 0 时隐藏列表
        if (list.isNotEmpty()) {
            when (item.isScrolling) {
                0 -> {
                    // 不改动
                }

                1 -> {
                    if (item.showFrontNum == 0) {
                        // 若为0，列表也不展示了
                        hideList = true
                    }
                }

                else -> {
                    // 不改动
                }
            }
        }

        // 限制数量
        if (item.showFrontNum != null) {
            // take returns the whole list when the count exceeds its size, but it throws for a
            // negative count. showFrontNum must therefore not be negative.
            list = list.take(item.showFrontNum!!)
        }

        if (!hideList) {
            // A fresh adapter and layout manager are made on every bind. The decoration stays on
            // the recycled view, hence the count check that keeps it single.
            val listAdapter = HotPostAdapter(mContext, list)
            val layoutManager = ScrollSpeedLinearLayoutManager(mContext)
            bind.rvHotPost.apply {
                visibility = View.VISIBLE
                layoutManager.let {
                    setLayoutManager(it)
                    adapter = listAdapter
                    // 添加圆角装饰
                    if (itemDecorationCount == 0) addItemDecoration(RoundCornerItemDecoration())
                    start()
                }
            }
        } else {
            // A hidden list still becomes the timer's target when its card attaches.
            bind.rvHotPost.visibility = View.GONE
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only stops the timer when this card's list is the one being scrolled.
        if (TopicItemHotPagerBinding.bind(holder.itemView).rvHotPost === autoScrollTarget) stopAutoScroll()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val bind = TopicItemHotPagerBinding.bind(holder.itemView)
        // Every attach restarts the timer at tick 0, so the newly attached card's list starts
        // scrolling from position 0.
        startAutoScroll(bind.rvHotPost)
    }

    /**
     * Click report fields: the position and topicId are stored as strings, a missing topic name
     * becomes empty, and fields without data are sent as empty strings.
     */
    private fun buildExposureBean(
        position: Int,
        topic: HotTopicWrapBean,
    ) = ItemExposureBean().apply {
        this.module = "社区-圈子-热门话题"
        this.moduleType = "社区"
        this.moduleCode = ""
        this.experimentID = ""
        this.adPosition = position.toString()
        this.adID = topic.topicId.toString()
        this.adName = topic.hotTopic?.topicName ?: ""
        this.adStatus = "热门圈子"
        this.adDetail = ""
        this.contentTransparent = ""
    }
}
