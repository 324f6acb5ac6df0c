/*
 * Shows a home-page banner carousel of image or video pages, reporting exposure and clicks and
 * passing each page's background color to a listener. bindData builds a HomeBannerAdapter from the
 * bean's details and attaches it and the page indicator to the Banner that is this holder's item
 * view. It then replaces any earlier ViewPager2 page callback with one that notifies the video
 * manager, recolors and reports exposure. play, pause and destroy pass straight to the adapter's
 * BannerVideoManager. selectedPosition is shared by bind-time, auto-play and page-change exposure,
 * so a page already reported is not reported again.
 */
package com.oppo.store.home.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.adapter.IVideoPlayState
import com.oppo.store.home.util.BannerVideoManager
import com.oppo.store.protobuf.BannerDetails
import com.oppo.store.splash.SplashHelper
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.StringUtil
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.store.widget.VideoCardView
import com.oppo.widget.banner.Banner
import com.oppo.widget.banner.adapter.BannerAdapter
import com.oppo.widget.banner.listener.OnBannerListener
import com.oppo.widget.recycler.BannerIndicatorView
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import java.lang.ref.WeakReference

/**
 * When isAdapterPageVisible is false, init turns auto loop off and bindData skips its first
 * exposure report.
 */
class HomeParallaxBannerHolder(
    itemView: View,
    val tabName: String,
    val omsId: String,
    val isAdapterPageVisible: Boolean
) : BaseRViewHolder<HomeDataBean>(itemView), IVideoPlayState {
    /**
     * Only onBannerColorChanged is called on it in this class.
     */
    var pageChangeCallBack: PageChangeCallBack? = null
        private set
    /**
     * While true, updateBackgroundColor sends nothing; it is also copied into each adapter built
     * by bindData, so set it before binding.
     */
    var hasRefreshBgTheme = false
        private set
    /**
     * The cast throws unless the holder's layout root is a Banner.
     */
    private var banner: Banner<BannerDetails, HomeBannerAdapter>? = itemView as Banner<BannerDetails, HomeBannerAdapter>
    private var indicatorView: BannerIndicatorView? = findView(R.id.page_indicator) as BannerIndicatorView?
    private var selectedPosition = -1
    /**
     * Kept so a rebind can unregister the old callback first; otherwise every rebind would add
     * another callback and one page change would report several times.
     */
    private var pagerCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Tab type handed on to the banner adapter and its video manager.
     */
    var tabType = 0

    fun setIsHasRefreshBgTheme(isHasRefreshBgTheme: Boolean) {
        hasRefreshBgTheme = isHasRefreshBgTheme
    }

    fun setPageChangeCallBackListener(callBack: PageChangeCallBack?) {
        pageChangeCallBack = callBack
    }

    /**
     * Looks up details[position].backgroundColor; a missing item or color reaches parseColor with
     * fallback 0. The height sent is the item height that bindData set.
     */
    private fun updateBackgroundColor(position: Int?) {
        if (!hasRefreshBgTheme && position != null) {
            val bgColor = holderData?.details?.getOrNull(position)?.backgroundColor ?: ""
            pageChangeCallBack?.onBannerColorChanged(StringUtil.parseColor(bgColor, 0), itemView.layoutParams.height)
        }
    }

    /**
     * Takes raw ViewPager2 positions. In infinite-loop mode the first and last positions are
     * skipped; with itemCount 5, positions 0 and 4 report nothing. Position 2 stores
     * selectedPosition 1 and reports adPosition "1", and selecting 2 again adds no report.
     */
    private fun reportExposure(position: Int?) {
        position ?: return
        val banner = banner ?: return
        if (banner.isInfiniteLoop() && (position == 0 || position + 1 == banner.itemCount)) return
        if (selectedPosition == position - 1) return
        selectedPosition = position - 1
        val bean = HomeExposureJson().apply {
            this.module = StoreExposureUtils.getModule(holderContext, tabName, holderData?.title ?: "")
            this.module_code = holderData?.id.toString()
            this.adPosition = "$selectedPosition"
            this.adId = ""
            this.adName = ""
        }
        ExposureUtil.getInstance()
            .addExposure(Exposure("storeapp_ad_exp", bean.homeExposureJson))
    }

    override fun play() {
        banner?.adapter?.setPlaying(true)
    }

    override fun pause() {
        banner?.adapter?.setPlaying(false)
    }

    override fun destroy() {
        banner?.adapter?.releaseVideo()
    }

    override fun bindData(obj: HomeDataBean) {
        super.bindData(obj)
        val details = obj.details
        val adapter = if (details != null) {
            // 350dp when the context's class simple name is StoreEventsActivity, else 250dp; the
            // height changes only when details exist.
            itemView.layoutParams.height = DisplayUtil.dip2px(if ("StoreEventsActivity" == holderContext.javaClass.simpleName) 350f else 250f)
            HomeBannerAdapter(
                list = details,
                banner = banner,
                isRoundAngle = (obj.headerInfo?.styleFillet == 1),
                tabType = tabType,
                hasRefreshBgTheme = hasRefreshBgTheme
            )
        } else {
            // With no details the banner gets a null adapter, but the page callback and click
            // listener are still installed.
            null
        }
        // Colors for the first item before any page-selected event arrives.
        updateBackgroundColor(0)
        if (isAdapterPageVisible) {
            // Position 1 stores selectedPosition 0 and reports adPosition "0".
            reportExposure(1)
        }
        banner?.setAdapter(adapter)
        // Throws if banner is null.
        indicatorView?.attachToBanner(banner!!)
        banner?.viewPager2?.let {
            pagerCallback?.let { old -> it.unregisterOnPageChangeCallback(old) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    adapter?.getSnapPositionChangeListener()?.onSnapPositionChange(position)
                    // The color uses getRealPosition to turn a loop position into a data index,
                    // while reportExposure gets the raw position and subtracts one itself.
                    updateBackgroundColor(adapter!!.getRealPosition(position))
                    reportExposure(position)
                }
            }
            pagerCallback = callback
            it.registerOnPageChangeCallback(callback)
        }
        banner?.setOnBannerListener(object : OnBannerListener<HomeItemDetail> {
            // The same position goes to both the StatisticsBean report and the storeapp_ad_clk
            // sensors event.
            override fun onBannerClick(detail: HomeItemDetail, position: Int) {
                (StatisticsBean("301108", "802")
                    .setType("0")
                    .setModule("banner")
                    .setPosition("$position")
                    .setItemId(detail.id.toString())).report() // banner点击上报
                val bean = SensorsBean().apply {
                    setValue("module", StoreExposureUtils.getModule(holderContext, tabName, holderData.title))
                    setValue("module_code", "${holderData?.id}")
                    setValue("adId", "${detail.id}")
                    setValue("adName", detail.title)
                    setValue("adPosition", "$position")
                }
                StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", bean)
                // direct link
                ViewUtil.findActivity(holderContext)?.let {
                    // Navigation goes through a LoginInterceptor only when the item is marked
                    // isLogin, and only when an Activity can be found from the context.
                    DeepLinkInterpreter(detail.link, if (detail.isLogin) LoginInterceptor() else null)
                        .navigate(it, null)
                }
            }
        })
    }

    /**
     * Selects the current item again without smooth scrolling.
     */
    fun refreshCurrentItem() {
        banner?.run {
            setCurrentItem(currentItem, false)
        }
    }

    /**
     * Exposure for the shown page is reported before the loop starts; because of selectedPosition,
     * resuming on the same page adds no second report.
     */
    fun startAutoPlay() {
        val position = banner?.viewPager2?.currentItem
        reportExposure(position)
        banner?.setAutoLoop(true)
        banner?.start()
    }

    fun stopAutoPlay() {
        banner?.stop()
    }

    /**
     * Runs after the property initializers, so banner and indicatorView are already set. The cast
     * throws unless the banner's context is an AppCompatActivity.
     */
    init {
        if (!isAdapterPageVisible) banner?.setAutoLoop(false)
        banner?.addLifecycleObserver(banner?.context as AppCompatActivity)
        indicatorView?.setLightColor(itemView.context)
    }

    /**
     * Builds its BannerVideoManager once at construction, so tabType must be given in the
     * constructor; changing it later does not reach the manager.
     */
    class HomeBannerAdapter(
        list: MutableList<HomeItemDetail>,
        var banner: Banner<*, *>?,
        var isRoundAngle: Boolean,
        var tabType: Int = 0,
        private val hasRefreshBgTheme: Boolean) :
        BannerAdapter<HomeItemDetail, BannerHolder>(list) {
        /**
         * getItemViewType chooses videoViewType for items with a non-empty video string and
         * imageViewType otherwise.
         */
        private val videoViewType = 1
        private val imageViewType = 2
        private var videoManager: BannerVideoManager? = null

        /**
         * Declared after videoManager, so its null initializer runs first; moved above it, that
         * initializer would wipe the manager this block creates.
         */
        init {
            createVideoManager()
        }

        fun releaseVideo() {
            videoManager?.releaseAllPresenters()
        }

        fun getSnapPositionChangeListener(): OnSnapPositionChangeListener? {
            return videoManager?.snapListener
        }

        fun setPlaying(isPlaying: Boolean) {
            videoManager?.setAutoPlay(isPlaying)
        }

        /**
         * SplashHelper holds the splash listener only through a WeakReference, so this
         * registration does not keep the manager reachable.
         */
        private fun createVideoManager() {
            val action = HomeParallaxBannerAction(banner)
            videoManager = BannerVideoManager(action, this.tabType)
            SplashHelper.getInstance().getSplashListeners().add((WeakReference(videoManager?.splashListener)))
            videoManager?.bindBanners(mData, 1, itemCount)
        }

        /**
         * Both branches tell the video manager which card is at this position. Images load with
         * Glide, using the item's background color as placeholder, with fallback -1 (opaque
         * white).
         */
        override fun bindItem(holder: BannerHolder, data: HomeItemDetail, position: Int, size: Int) {
            if (holder.itemViewType == videoViewType) {
                videoManager?.onCardSelected(holder.videoCardView!!, position)
                holder.videoCardView?.setImgUrl(data.pic)
            } else {
                videoManager?.onCardSelected(holder.itemView, position)
                Glide.with(holder.itemView.context).load(data.pic)
                    .placeholder(ColorDrawable(StringUtil.parseColor(data.backgroundColor, -1)))
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.imageView!!)
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Maps the loop position to a data index before checking for a video.
            return if (TextUtils.isEmpty(getData(getRealPosition(position)).video)) {
                imageViewType
            } else videoViewType
        }

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
            return if (viewType == videoViewType) {
                val videoCardView = VideoCardView(parent!!.context)
                // -1 is MATCH_PARENT for both width and height.
                videoCardView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                BannerHolder(videoCardView)
            } else {
                val imageView =
                    ImageView(parent!!.context)
                // 对齐banner
                imageView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                BannerHolder(imageView)
            }
        }
    }

    /**
     * Only one of imageView and videoCardView is non-null, depending on which view onCreateHolder
     * made.
     */
    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = itemView as? ImageView
        var videoCardView: VideoCardView? = itemView as? VideoCardView

        init {
            // On API 29 and later, force dark is turned off for image pages so their pictures are
            // not recolored in dark mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageView?.isForceDarkAllowed = false
            }
        }
    }

    /**
     * onBannerScrolled is declared here but is never called in this class.
     */
    interface PageChangeCallBack {
        fun onBannerScrolled(position: Int, positionOffset: Float)
        fun onBannerColorChanged(@ColorInt color: Int, height: Int)
    }
}
