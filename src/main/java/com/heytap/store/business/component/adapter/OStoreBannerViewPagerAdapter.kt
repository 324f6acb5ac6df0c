/*
 * Binds banner cards for a ViewPager-based Banner, handing each shown card to a single video
 * manager. The manager is built during construction from the initial data, is registered with the
 * splash status listener and reaches the banner through pagerAction. On bind, the picture is
 * displayed, the card is reported to the video manager, and bindListener receives both the raw and
 * the real position. Card size and side margins are fixed when the holder is created.
 */
package com.heytap.store.business.component.adapter

import android.view.ViewGroup
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.widget.banner.Banner
import com.heytap.store.base.widget.banner.adapter.BannerAdapter
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.utils.OStoreBannerVideoManager
import com.heytap.store.business.component.widget.VideoCardView
import com.heytap.store.platform.imageloader.ImageLoader
import java.lang.ref.WeakReference

/**
 * 轮播ViewPager适配器
 */
class OStoreBannerViewPagerAdapter(
    list: List<BannerDetail>,
    var banner: Banner<*, *>?,
    val itemCorner: Float
) : BannerAdapter<BannerDetail, OStoreBannerInnerViewHolder>(list) {
    /**
     * Assigned in the init block, so it is ready before any bind.
     */
    lateinit var videoManager: OStoreBannerVideoManager

    /**
     * Declared above init, so it already exists when initVideoManager runs; property initializers
     * and init blocks run in order.
     */
    private val pagerAction = OStoreBannerViewpagerAction(banner)
    /**
     * 卡片点击回调：type、id、position
     */
    var clickListener: ((Int, Long, Int) -> Unit)? = null

    /**
     * 卡片绑定监听
     */
    var bindListener: IOStoreBannerBindListener? = null

    init {
        initVideoManager()
    }

    /**
     * Init video manager
     *
     */
    private fun initVideoManager() {
        val videoManager = OStoreBannerVideoManager(pagerAction)
        // Only a WeakReference is registered, so this does not keep the listener alive by itself.
        SplashHelper.get().splashStatusListener.add(WeakReference(videoManager.splashListener))
        // mData and itemCount come from BannerAdapter and reflect the list passed to the
        // constructor.
        videoManager.initVideoState(mData, 1, itemCount)
        this.videoManager = videoManager
    }

    /**
     * 设置轮播页可见
     */
    fun setVideoVisible(visible: Boolean) {
        videoManager.setBannerVisible(visible)
    }

    /**
     * Get snap listener
     *
     */
    fun getSnapListener() = videoManager.onScrollListener

    /**
     * Item width
     */
    var itemWidth = -1

    /**
     * Item height
     */
    var itemHeight = -1

    override fun onBindView(holder: OStoreBannerInnerViewHolder, data: BannerDetail?, position: Int, size: Int) {
        data ?: return
        val rootView = holder.itemView as VideoCardView
        data.pic?.let {
            ImageLoader.display(it, rootView.imgView)
        }
        videoManager.onCardShow(rootView, position)
        // The banner maps the pager position to a data position; bindListener receives both.
        val realPosition = pagerAction.getRealPosition(position)
        holder.itemView.apply {
            contentDescription = data.title
        }
        bindListener?.onBannerBind(holder, position, realPosition)
    }

    public override fun onCreateHolder(parent: ViewGroup, viewType: Int): OStoreBannerInnerViewHolder {
        val rootView = VideoCardView(parent.context, corner = itemCorner)
        // itemWidth and itemHeight are read here, so changing them later affects only holders
        // created afterwards.
        val layoutManagerParam = ViewGroup.MarginLayoutParams(itemWidth, itemHeight)

        rootView.layoutParams = layoutManagerParam
        layoutManagerParam.marginStart = parent.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding)
        layoutManagerParam.marginEnd = parent.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding)
        bindListener?.onBannerViewAttached(rootView)
        return OStoreBannerInnerViewHolder(
            rootView
        )
    }
}
