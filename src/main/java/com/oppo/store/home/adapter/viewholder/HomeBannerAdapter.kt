/*
 * Feeds a looping home banner carousel. With more than one item, getItemCount reports
 * Int.MAX_VALUE and each position maps to items[position % size]. updateModule replaces the data,
 * sizes cards from the first picture and hands the list to BannerVideoManager, which shares the
 * HomeBannerAction built from the layout manager. Each bound card loads its image, tells the video
 * manager about its position, and sets up deep-link click reporting and exposure tracking.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.oppo.store.ContextGetter
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.adapter.HomeBannerAction
import com.oppo.store.home.util.BannerVideoManager
import com.oppo.store.splash.SplashHelper
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.bindExposure
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.reportClick
import com.oppo.store.widget.VideoCardView
import com.oppo.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import java.lang.ref.WeakReference

/**
 * 首页banner adapter
 */
internal class HomeBannerAdapter(
    private val tabName: String, // 一级频道
    private val omsId: String,
    lm: BannerLayoutManager // 轮播
) : RecyclerView.Adapter<HomeBannerInnerViewHolder>() {

    private var itemHeight = 0
    private var moduleName = ""
    private var moduleId = ""
    private val items: MutableList<HomeItemDetail> = mutableListOf()
    private val action = HomeBannerAction(lm) // banner滚动
    val videoManager = BannerVideoManager(action) // 视频处理

    /**
     * Registered through a WeakReference, so SplashHelper's list alone does not keep the video
     * manager's listener alive.
     */
    init {
        SplashHelper.instance.splashListeners
                .add(WeakReference(videoManager.splashListener))
    }

    override fun getItemCount(): Int {
        return when {
            items.size <= 0 -> 0
            items.size == 1 -> 1
            else -> Int.MAX_VALUE
        }
    } // 多于一个时返回极大值，实现循环轮播

    fun getSnapPositionListener(): OnSnapPositionChangeListener? {
        return videoManager.snapListener // 切换监听
    }

    override fun onBindViewHolder(holder: HomeBannerInnerViewHolder, position: Int) {
        // With 3 items, position 7 binds items[1]. The wrapped index, not the raw position, is
        // what the click and exposure reports carry.
        val index = position % items.size
        items.getOrNull(index)?.let { data ->
            val view = holder.itemView as VideoCardView
            // 更新item尺寸，根据图片比例
            val height = ImageSizeUtil.getImageHeight(
                data.pic,
                view.context.resources.getDimensionPixelSize(R.dimen.base_content_padding) * 2)
            // A non-positive computed height keeps the itemHeight set in onCreateViewHolder.
            if (height > 0) {
                view.layoutParams.height = height
            }
            // 更新图片图片与视频
            Glide.with(view.imgView).load(data.pic)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(view.imgView)
            // Gets the raw adapter position, not the wrapped index.
            videoManager.onCardSelected(view, position)
            holder.itemView.contentDescription = data.title
            // banner点击曝光
            holder.itemView.setOnClickListener {
                // The card's context is cast to Activity, so the list must be hosted in an
                // Activity.
                DeepLinkInterpreter(data.link).open(it.context as Activity, null)
                val path = StoreExposureUtils.getModulePath(it.context, tabName, moduleName)
                reportClick(null,
                    path,
                    moduleId,
                    index.toString(),
                    data.goodsForm?.skuId.toString(),
                    data.title,
                    link = data.link)
            }
            // banner曝光
            holder.itemView.bindExposure(
                path = StoreExposureUtils.getModulePath((view as View).context, tabName, moduleName),
                id = moduleId,
                position = index.toString(),
                goodsId = "",
                pointCode = data.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBannerInnerViewHolder {
        val cardView = VideoCardView(parent.context) // 具备视频能力
        cardView.layoutParams =
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart =
                    parent.context.resources.getDimensionPixelSize(R.dimen.base_content_padding)
                marginEnd =
                    parent.context.resources.getDimensionPixelSize(R.dimen.base_content_padding)
                // Holds the height from the latest updateModule call; before the first call it is
                // 0.
                height = itemHeight
            }
        // 轮廓设置视图的轮廓应该是什么，通常是边缘为矩形。
        cardView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // 圆角
                outline.setRoundRect(0,
                    0,
                    view.width,
                    view.height,
                    cardView.resources.getDimension(R.dimen.base_item_radius))
                // Clipping to the rounded outline hides the image and video corners outside the
                // radius.
                view.clipToOutline = true
            }
        }
        return HomeBannerInnerViewHolder(cardView)
    }

    /**
     * Expects a non-empty list, because the card height is taken from data[0]'s picture.
     */
    fun updateModule(data: List<HomeItemDetail>, moduleName: String, moduleId: String) {
        this.moduleName = moduleName
        this.moduleId = moduleId
        // 根据第一个banner比例，确定banner尺寸
        itemHeight = ImageSizeUtil.getImageHeight(
            data[0].pic,
            ContextGetter.getContext().resources.getDimensionPixelSize(R.dimen.base_content_padding) * 2)
        // Zero means no height could be derived from the picture, so a fixed 93.33dp height
        // converted to pixels is used.
        if (itemHeight == 0) {
            itemHeight = DisplayUtil.dpToPx(93.33f) // 默认比例，没有资源返回时
        }
        items.clear()
        items.addAll(data)
        // itemCount is read after the list is replaced, so the video manager sees 0, 1 or
        // Int.MAX_VALUE for the new data.
        videoManager.bindBanners(items, 3, itemCount) // 更新数据时也要通知视频更新数据
        // A full refresh rebinds every visible card with the new data and sizes.
        notifyDataSetChanged()
    }

    /**
     * 设置视频是否自动播放
     */
    fun setVideoPlayEnabled(enabled: Boolean) {
        videoManager.autoPlay = enabled
    }
}
