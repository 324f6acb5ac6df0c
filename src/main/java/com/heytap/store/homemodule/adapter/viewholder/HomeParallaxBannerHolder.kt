/*
 * Shows a home-feed card of banner items in one of two layouts chosen by screen size: an
 * auto-looping Banner on small screens, or a horizontal snapping RecyclerView on larger ones. Both
 * paths build a HomeBannerAdapter, which wraps the items and creates an OStoreBannerVideoManager
 * driven either by the Banner or by the RecyclerView's layout manager. In the Banner path, each
 * page change updates the host's background colour, reports exposure and notifies the host through
 * PageChangeCallBack. Clicks on either layout open the item link and send click statistics. The
 * companion creates the holder and sets tabType and pageChangeCallBack before any bind, so both
 * must be set before bindData runs.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.widget.banner.Banner
import com.heytap.store.base.widget.banner.adapter.BannerAdapter
import com.heytap.store.base.widget.banner.listener.OnBannerListener
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.base.widget.recycler.SnapOnScrollListener
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.OStoreLmAction
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.listener.IBannerAction
import com.heytap.store.business.component.listener.LmSnapOnScrollListener
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.utils.ImageReportLoadUtil
import com.heytap.store.business.component.utils.OStoreBannerVideoManager
import com.heytap.store.business.component.utils.OStoreImageSizeUtil
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.widget.OStoreGestureSolveRecyclerView
import com.heytap.store.business.component.widget.TopClipImageView
import com.heytap.store.business.component.widget.VideoCardView
import com.heytap.store.home.R as HomeR
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.protobuf.BannerDetails
import com.heytap.store.homemodule.listener.impl.HomeParallaxBannerAction
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.clearItemDecorations
import com.heytap.store.homemodule.utils.contextToActivity
import com.heytap.store.homemodule.utils.navigate
import com.heytap.store.platform.imageloader.ImageLoader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.lang.ref.WeakReference

/**
 * tabPosition is combined with adapterPosition to decide whether the adapter records image load
 * time for its first item. When isAdapterPageVisible is false, auto looping stays off until
 * startPlay is called.
 */
class HomeParallaxBannerHolder(itemView: View,val tabName:String,val omsId:String, val isAdapterPageVisible: Boolean,private val tabPosition: Int=RecyclerView.NO_POSITION) : BaseRViewHolder<HomeDataBean>(
    itemView
), VideoProvider {
    private var banner: Banner<HomeItemDetail, HomeBannerAdapter>? = null
    private var padRecycler: OStoreGestureSolveRecyclerView? = null
    var bannerAdapter: HomeBannerAdapter? = null
    /**
     * Zero-based data index of the last item reported as exposed, so the same item is not reported
     * twice in a row.
     */
    private var lastExposedPosition = RecyclerView.NO_POSITION
    /**
     * Kept so a rebind can unregister the previous callback before registering a new one.
     */
    private var pagerCallback: ViewPager2.OnPageChangeCallback? = null
    var tabType = 1
    var pageChangeCallBack: PageChangeCallBack? = null
    private var pageIndicator: BannerIndicatorView? = null
    /**
     * When true, updateBackgroundColor does nothing, and the flag is also passed on to each
     * HomeBannerAdapter.
     */
    var hasRefreshBgTheme = false

    init {
        banner = itemView.findViewById(HomeR.id.home_parallax_banner)
        padRecycler = itemView.findViewById(HomeR.id.home_parallax_recycler)
        pageIndicator = getView(HomeR.id.page_indicator) as BannerIndicatorView?
        if (!isAdapterPageVisible) {
            banner?.isAutoLoop(false)
        }
        pageIndicator?.setLightColor(itemView.context)
    }

    interface PageChangeCallBack {
        fun onBackgroundColorChanged(
            @ColorInt color: Int,
            bannerHeight: Int
        )
        fun onPageSelected2(
            style: Int?,
            position: Int,
            bannerId: Int?
        )
    }

    /**
     * Re-applies the current page without animation; on large screens it does nothing.
     */
    fun restoreCurrentItem() {
        if (!OStoreScreenAdapterUtil.isSmallScreen(itemView.context)) return
        val banner = banner
        banner?.setCurrentItem(banner.currentItem, false)
    }

    /**
     * Small screens only: lets the Banner adapter's video manager show video again.
     */
    override fun resumePlay() {
        if (!OStoreScreenAdapterUtil.isSmallScreen(itemView.context)) return
        val homeBannerAdapter = banner?.adapter
        homeBannerAdapter?.setVideoVisibility(true)
    }

    /**
     * Small screens only: releases the Banner adapter's video resources.
     */
    override fun destroy() {
        if (!OStoreScreenAdapterUtil.isSmallScreen(itemView.context)) return
        val homeBannerAdapter = banner?.adapter
        homeBannerAdapter?.releaseVideo()
    }

    override fun pausePlay() {}

    /**
     * Large screens get a 10dp top padding and the RecyclerView layout; small screens get 0dp and
     * the Banner layout.
     */
    override fun bindData(bean: HomeDataBean) {
        super.bindData(bean)
        val isLargeScreen = !OStoreScreenAdapterUtil.isSmallScreen(itemView.context)
        val padding = if (isLargeScreen) 10f else 0f
        itemView.setPadding(
            itemView.paddingLeft,
            DisplayUtil.dip2px(padding),
            itemView.paddingRight,
            itemView.paddingBottom
        )
        if (!isLargeScreen) {
            bindBannerData(bean)
        } else {
            bindPadLayout(bean)
        }
    }

    /**
     * Reports exposure for the ViewPager2 page now showing, turns auto looping on, and starts auto
     * scrolling only when the adapter has a video manager and no video has started. If
     * bannerAdapter is null, the Banner is never started here.
     */
    fun startPlay() {
        val position = banner?.viewPager2?.currentItem
        reportBannerExposure(position, data)
        banner?.isAutoLoop(true)
        val videoManager = bannerAdapter?.videoManager
        if (videoManager != null && !videoManager.isVideoStarted()) {
            banner?.start()
        }
    }

    fun stopBanner() {
        banner?.stop()
    }

    override fun stopPlay() {
        if (!OStoreScreenAdapterUtil.isSmallScreen(itemView.context)) return
        val homeBannerAdapter = banner?.adapter
        homeBannerAdapter?.setVideoVisibility(false)
    }

    /**
     * Looks up the item by its real (unlooped) index. A missing or unparsable colour falls back to
     * 0, which is then sent together with the card's layout height.
     */
    private fun updateBackgroundColor(realPosition: Int?) {
        if (hasRefreshBgTheme || realPosition == null) return
        val bannerDetail = data?.details?.getOrNull(realPosition)
        val bgColor = ThemeUtils.parseColorWithDefault(bannerDetail?.backgroundColor.orEmpty(), 0)
        pageChangeCallBack?.onBackgroundColorChanged(bgColor,itemView.layoutParams.height)
    }

    /**
     * position is a ViewPager2 position. With infinite looping, the first and last pages are
     * skipped, and the data index is position - 1. Example: with three items looped, positions 1,
     * 2 and 3 report indexes 0, 1 and 2. An index equal to the last reported one, or past the
     * data, is ignored. weight falls back to -999999 when obj or its seq is null.
     */
    private fun reportBannerExposure(position: Int?, obj: HomeDataBean?) {
        position ?: return
        val banner = banner ?: return
        val homeDataBean = data ?: return
        val data = homeDataBean.details
        if (data.isNullOrEmpty()) return
        //如果是无限轮播，需要排除头一个和尾一个
        if (banner.isInfiniteLoop && (position == 0 || position + 1 == banner.itemCount)) return
        val index = position - 1
        if (lastExposedPosition == index) return
        if (index >= data.size) return
        lastExposedPosition = index
        val bean = HomeExposureJson()
        val detail = data[lastExposedPosition]
        bean.module = StoreExposureUtils.getModuleName(context, tabName, this.data?.title.orEmpty())
        bean.module_code =this.data?.id.toString()
        bean.adPosition = lastExposedPosition.toString()
        bean.adId = detail.id.toString()
        bean.adName = detail.title ?: ""
        bean.code = omsId
        bean.weight = obj?.seq ?: -999999
        bean.transParent = detail.transparent ?: ""
        ExposureUtil.getInstance().statisticsExposure(
            Exposure(
                "storeapp_ad_exp",
                bean.homeExposureJson
            )
        )
    }

    /**
     * 处理Banner数据
     *
     * @param bean HomeDataBean
     */
    private fun bindBannerData(bean: HomeDataBean) {
        // The two layouts share the same item view, so only one is visible at a time.
        banner?.visibility = View.VISIBLE
        padRecycler?.visibility = View.GONE
        banner?.apply {
            // Keeps the current page across a rebind instead of jumping back to the start.
            if (currentItem != 0) {
                setStartPosition(currentItem)
            }
        }

        // Height starts from bannerHeight in dp and is replaced by a height derived from the first
        // item's picture whenever there are items. Width is always the screen width.
        bean.styleInfo?.bannerHeight?.let {
            // 动态获取Banner的高度
            val lp = banner?.layoutParams
            val width = DisplayUtil.getScreenWidth(itemView.context)
            var height = DisplayUtil.dip2px(itemView.context, it.toInt())
            bean.details?.takeIf { it.isNotEmpty() }?.apply {
                height = OStoreImageSizeUtil.getImageHeight(get(0).pic, itemView.context)
            }
            lp?.height = height
            lp?.width = width
            banner?.layoutParams = lp
        }
        // Stays null when details is null, which also leaves startPlay without a video manager.
        bannerAdapter = bean.details?.run {
            HomeBannerAdapter(this, banner,null,bean.headerInfo?.styleFillet == 1,tabType,hasRefreshBgTheme, false, 0, isNeedReportLoadTime =  ImageOptReportManager.shouldReportAtPosition(adapterPosition, tabPosition))
        }
        // Applies the first item's background colour before any page change fires.
        updateBackgroundColor(0)
        if (isAdapterPageVisible) {
            // ViewPager2 position 1 maps to data index 0, so this reports the first item.
            reportBannerExposure(1, bean)
        }
        banner?.setAdapter(bannerAdapter)
        banner?.apply {
            // The indicator is visible only when there is more than one real item.
            if (realCount > 1) {
                pageIndicator?.visibility = View.VISIBLE
                pageIndicator?.bindBanner(this)
            } else {
                pageIndicator?.visibility = View.GONE
            }
            pageIndicator?.bindBanner(this)
            // Without unregistering, each rebind would add another callback, and every page change
            // would be handled several times.
            pagerCallback?.let { viewPager2?.unregisterOnPageChangeCallback(it) }
            pagerCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Tells the video manager which page snapped in, so it can decide what to
                    // play.
                    bannerAdapter?.snapPositionChangeListener?.onSnapPositionChange(position)
                    val realPosition = bannerAdapter!!.getRealPosition(position)
                    updateBackgroundColor(realPosition)
                    reportBannerExposure(position, bean)
                    val detail = bean.details?.getOrNull(realPosition)
                    // navigateStyle, the real index and the item id are passed to the host.
                    pageChangeCallBack?.onPageSelected2(detail?.navigateStyle,realPosition,detail?.id?.toInt())
                }
            }
            viewPager2?.registerOnPageChangeCallback(pagerCallback!!)
            // Navigates only when the holder's context resolves to an Activity and the item has a
            // link.
            setOnBannerListener(OnBannerListener<HomeItemDetail> { itemData, position ->
                this@HomeParallaxBannerHolder.context.contextToActivity?.takeIf { itemData?.link != null}?.apply {
                    jumpToLink(this, itemData!!, bean)
                }
            })
        }
    }

    /**
     * Large-screen path: builds a horizontal list with a fresh layout manager on each bind.
     */
    private fun bindPadLayout(obj: HomeDataBean) {
        banner?.visibility = View.GONE
        padRecycler?.visibility = View.VISIBLE
        padRecycler?.apply {
            // Existing decorations are removed first so spacing does not pile up across rebinds.
            clearItemDecorations()
            this.attachSnapHelper()
            val padLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
            layoutManager = padLayoutManager
            val spacing =  OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(this.context)
            // 8dp between items, and the screen-specific distance at both ends.
            addItemDecoration(LinearHorizontalItemDecoration(DisplayUtil.dip2px(8f), spacing, spacing))
            val deatails = obj.details
            val bannerAdapter  = deatails?.let {
                // Item height is 360dp unless the first picture's size values give a
                // first-to-second ratio above 1, which gives 217dp. Example: 800 and 400 give 2.0,
                // so 217dp; 400 and 800 give 0.5, so 360dp. An empty result or an exception also
                // gives 360dp.
                val height = if (it.isEmpty()){
                    DisplayUtil.dip2px(360f)
                }else{
                    try {
                        val options = OStoreImageSizeUtil.getImageSize(it[0].pic)
                        if (options.isNotEmpty()) {
                            val isHorizontal = (options[0].toFloat() / options[1]) > 1.0f
                            DisplayUtil.dip2px(if (isHorizontal) 217f else 360f)
                        } else {
                            DisplayUtil.dip2px(360f)
                        }
                    } catch (e: Exception) {
                        DisplayUtil.dip2px(360f)
                    }
                }
                // No Banner is passed here; clicks come through onItemClickListener instead of
                // OnBannerListener.
                HomeBannerAdapter(it,null,padLayoutManager,obj.headerInfo?.styleFillet == 1, tabType,hasRefreshBgTheme, true, height, {itemData, _ ->
                    val activity = context.contextToActivity
                    if (itemData.link != null && activity != null) {
                        jumpToLink(activity, itemData,obj)
                    }
                }, isNeedReportLoadTime = ImageOptReportManager.shouldReportAtPosition(adapterPosition, tabPosition))
            }
            adapter = bannerAdapter
            // The snap position is reported to the video manager only once scrolling becomes idle.
            addOnScrollListener(
                LmSnapOnScrollListener(
                    snapHelper,
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                    bannerAdapter?.snapPositionChangeListener
                )
            )
        }
    }

    /**
     * Items flagged isLogin are routed through a LoginInterceptor. The block passed to navigate
     * sends both the legacy statistics event and the sensors event storeapp_ad_clk.
     */
    private fun jumpToLink(activity: Activity, itemData: HomeItemDetail, obj: HomeDataBean?) {
        val interceptor = if (itemData.isLogin) LoginInterceptor() else null
        activity.navigate(itemData.link, interceptor) {
            StatisticsBean("301108", "802").setPageCode("0").setCardCode("banner").setItemPos(
                "$position"
            ).setItemId("${itemData.id}").statistics()
            //神策数据统计
            val bean = SensorsBean()
            bean.setValue("module", StoreExposureUtils.getModuleName(context, tabName, data.title))
            bean.setValue("module_code", "${data?.id}")
            bean.setValue("adId", "${itemData.id}")
            bean.setValue("adName", itemData.title)
            bean.setValue("adPosition", "$position")
            bean.setValue("code", omsId)
            bean.setValue("weight", obj?.seq ?: -999999)
            bean.setValue("transparent",itemData.transparent)
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
        }
    }

    /**
     * isPad decides the video driver: HomeParallaxBannerAction over the Banner, or OStoreLmAction
     * over the layout manager. It also decides whether positions are looped (Banner) or used as
     * they are (pad).
     */
    class HomeBannerAdapter(list: List<HomeItemDetail>,var banner:Banner<*, *>?, var padLayoutManager: LinearLayoutManager?, var roundAngle:Boolean, var tabType:Int = 1, private val hasRefreshBgTheme: Boolean, val isPad: Boolean, val itemHeight:Int, val onItemClickListener: ((itemData: HomeItemDetail, position: Int) -> Unit)? = null, val isNeedReportLoadTime:Boolean = false): BannerAdapter<HomeItemDetail, BannerHolder>(isPad,list) {
        private val videoViewType = 1
        private val imageViewType = 2
        var videoManager: OStoreBannerVideoManager? = null

        init {
            if (!isPad){
                val homeParallaxBannerAction = HomeParallaxBannerAction(banner)
                initVideoManager(homeParallaxBannerAction)
            }else{
                val oStoreLmAction = OStoreLmAction(padLayoutManager)
                initVideoManager(oStoreLmAction)
            }
        }
        /**
         * The splash listener is added through a WeakReference, so it stays reachable only while
         * videoManager holds it. Each item's title, link, pic and video are copied into a
         * BannerDetail list for the manager's initial state.
         */
        private fun initVideoManager(bannerAction:IBannerAction){
            videoManager = OStoreBannerVideoManager(bannerAction, null, tabType)
            SplashHelper.get().splashStatusListener.add(WeakReference(videoManager!!.splashListener))
            val bannerDetails: MutableList<BannerDetail> = java.util.ArrayList()
            for (banner: HomeItemDetail in mData) {
                val bannerDetail = BannerDetail()
                bannerDetail.title = banner.title
                bannerDetail.link = banner.link
                bannerDetail.pic = banner.pic
                bannerDetail.video = banner.video
                bannerDetails.add(bannerDetail)
            }
            videoManager?.initVideoState(bannerDetails, 1, itemCount)
        }

        /**
         * Computed on each read, so it follows whatever videoManager currently holds.
         */
        val snapPositionChangeListener: OnSnapPositionChangeListener?
            get() = videoManager?.onScrollListener

        /**
         * Pad cells are a fixed 360dp wide with the height computed in bindPadLayout; Banner cells
         * fill the parent. Video cells get the item corner radius only on pad.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            val mWidth = if (isPad) DisplayUtil.dip2px(360f) else  ViewGroup.LayoutParams.MATCH_PARENT
            val mHeight = if (isPad) itemHeight else ViewGroup.LayoutParams.MATCH_PARENT
            return if (viewType == videoViewType) {
                val radius = if (isPad) parent.context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius) else 0f
                val videoCardView = VideoCardView(parent.context, corner = radius).apply { imgView.needTopClip = true }
                videoCardView.layoutParams = ViewGroup.LayoutParams(mWidth, mHeight)
                BannerHolder(videoCardView)
            } else {
                val clipImageView = TopClipImageView(parent.context)
                clipImageView.needTopClip = true
                clipImageView.layoutParams = ViewGroup.LayoutParams(mWidth, mHeight)
                clipImageView.scaleType = ImageView.ScaleType.MATRIX
                BannerHolder(clipImageView)
            }
        }

        /**
         * Both view types call onCardShow so the video manager can track every visible card. Video
         * cards load only their cover picture here.
         */
        override fun onBindView(holder: BannerHolder, data: HomeItemDetail, position: Int, size: Int) {
            if (isPad){
                clipToRoundRect(holder.itemView, DisplayUtil.dip2px(12f))
            }
            if (holder.itemViewType == videoViewType) {//当前位置为banner视频
                videoManager?.onCardShow(holder.videoCardView!!,position)
                holder.videoCardView?.imgView?.let { ImageLoader.load(data.pic).into(it) }
            } else {//当前位置为banner图片
                videoManager?.onCardShow(holder.itemView,position)
                // Only the first item, when load-time reporting is enabled, goes through
                // ImageReportLoadUtil. Every other image uses a plain load whose error drawable is
                // the item's background colour, or white when that colour is missing or
                // unparsable.
                if (isNeedReportLoadTime && position == 0){
                    ImageReportLoadUtil.loadImgForRecordTime(data.pic,holder.imageView!!,"826".toString(),"沉浸式轮播",ColorDrawable(ThemeUtils.parseColorWithDefault(data.backgroundColor, Color.WHITE)))
                } else
                ImageLoader.load(data.pic).error(
                    ColorDrawable(
                        ThemeUtils.parseColorWithDefault(data.backgroundColor, Color.WHITE)
                    )
                ).into(holder.imageView!!)
            }
            // Only set in the pad path; the Banner path handles clicks through
            // setOnBannerListener.
            onItemClickListener?.let {
                holder.itemView.setOnClickListener { view ->
                    it.invoke(data,position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }

        fun setVideoVisibility(isVisible: Boolean) {
            videoManager?.setBannerVisible(isVisible)
        }

        /**
         * The Banner may add looped duplicate positions, so its position is mapped to a real index
         * before reading the item. Pad positions are already real indexes. A non-empty video field
         * makes the item a video card.
         */
        override fun getItemViewType(position: Int): Int {
            val realPosition = if (isPad) position else getRealPosition(position)
            if (!TextUtils.isEmpty(getData(realPosition)!!.video)) {
                return videoViewType
            }
            return imageViewType
        }

        /**
         * Pad lists show each item once, so they return the real count. The Banner uses the base
         * count, which can include looping extras.
         */
        override fun getItemCount(): Int {
            return if (isPad) {
                super.getRealCount()
            } else {
                super.getItemCount()
            }
        }

        fun releaseVideo() {
            videoManager?.release()
        }
    }

    /**
     * Each field is set only when the item view is of that type and is null otherwise; onBindView
     * picks by view type.
     */
    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var imageView: ImageView? = null
        var videoCardView: VideoCardView? = null

        init {
            // Stops Android Q+ force-dark from recolouring banner images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (itemView as? ImageView)?.isForceDarkAllowed = false
            }
            imageView = itemView as? ImageView
            videoCardView = itemView as? VideoCardView
        }
    }

    companion object : HolderCreator {
        /**
         * Inflates the card layout and copies tab name, omsId, visibility and tab position from
         * HomeEnvironment into the holder.
         */
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ):  BaseRViewHolder<HomeDataBean>? {
            val view = LayoutInflater.from(parent.context)
                .inflate(HomeR.layout.pf_home_store_item_parallax_banner_layout, parent, false)
            return HomeParallaxBannerHolder(view,homeEnvironment.tabName,homeEnvironment.omsId,homeEnvironment.isAdapterPageVisible, homeEnvironment.tabPosition).apply {
                // Set right after construction so the values are in place before the first
                // bindData.
                tabType = homeEnvironment.tabType
                pageChangeCallBack = homeEnvironment.pageChangeCallBack
            }
        }
    }
}
