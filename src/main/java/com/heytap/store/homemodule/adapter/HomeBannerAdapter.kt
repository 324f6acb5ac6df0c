package com.heytap.store.homemodule.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.business.component.adapter.OStoreBannerAction
import com.heytap.store.business.component.adapter.OStoreLmAction
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.listener.IBannerAction
import com.heytap.store.business.component.utils.OStoreBannerVideoManager
import com.heytap.store.business.component.widget.VideoCardView
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.contextToActivity
import com.heytap.store.homemodule.utils.navigate
import com.heytap.store.platform.imageloader.ImageLoader
import java.lang.ref.WeakReference

/**
 * 首页banner adapter: the cards of HomeBannerViewHolder. With a BannerLayoutManager it is a looping
 * carousel (positions past the list wrap around by modulo); with a plain LinearLayoutManager
 * (linear mode) every item shows once at its own width. Each card is a VideoCardView, so items with
 * a video play through the video manager. Clicks open the item's link and report storeapp_ad_clk;
 * a bound card reports storeapp_ad_exp once per item and data set.
 */
class HomeBannerAdapter @JvmOverloads constructor(
    private val tabName: String, // 一级频道
    private val omsId: String,
    layoutManager: LinearLayoutManager,
    private val linearMode: Boolean = false
) : RecyclerView.Adapter<HomeBannerAdapter.BannerCardHolder>() {

    private val items: MutableList<HomeItemDetail> = mutableListOf()
    private val exposed = mutableSetOf<Int>()
    private var moduleName = ""
    private var moduleId = ""
    private var seq = -999999
    private var loopEnabled = !linearMode
    private var itemWidth = ViewGroup.LayoutParams.MATCH_PARENT
    private var itemPadWidth = 0
    private var contentPadding = 0

    private val bannerAction: IBannerAction =
        if (layoutManager is BannerLayoutManager) OStoreBannerAction(layoutManager) else OStoreLmAction(layoutManager)

    /** Plays the video cards; the holder releases it when destroyed. */
    val videoManager = OStoreBannerVideoManager(bannerAction, null, 1)

    /** Tells the video manager which card settled after a swipe. */
    val snapPositionChangeListener: OnSnapPositionChangeListener
        get() = videoManager.onScrollListener

    init {
        // Held through a WeakReference, so the splash list does not keep this adapter alive.
        SplashHelper.get().splashStatusListener.add(WeakReference(videoManager.splashListener))
    }

    fun setLoopEnabled(enabled: Boolean) {
        loopEnabled = enabled
    }

    /** Card width on a pad (wide screen); 0 keeps [setItemWidth]'s width there too. */
    fun setItemPadWidth(width: Int) {
        itemPadWidth = width
    }

    fun setItemWidth(width: Int) {
        itemWidth = width
    }

    /** Start and end margin of each card in carousel mode, in px. */
    fun setContentPadding(padding: Int) {
        contentPadding = padding
    }

    /** Position of the module on the page, reported as weight; -999999 when unknown. */
    fun setSeq(seq: Int) {
        this.seq = seq
    }

    fun setVideoPlayEnabled(enabled: Boolean) {
        videoManager.setBannerVisible(enabled)
    }

    fun setData(details: List<HomeItemDetail?>, moduleName: String, moduleId: String) {
        this.moduleName = moduleName
        this.moduleId = moduleId
        items.clear()
        items.addAll(details.filterNotNull())
        exposed.clear()
        // The video manager takes the items in the business component's BannerDetail form.
        val bannerDetails = items.map { item ->
            BannerDetail().apply {
                title = item.title
                link = item.link
                pic = item.pic
                video = item.video
            }
        }
        videoManager.initVideoState(bannerDetails, 3, itemCount)
        notifyDataSetChanged()
    }

    // 多于一个且循环时返回极大值，实现循环轮播
    override fun getItemCount(): Int = when {
        items.isEmpty() -> 0
        items.size == 1 || !loopEnabled -> items.size
        else -> Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerCardHolder {
        val radius = parent.context.resources.getDimension(
            com.heytap.store.business.component.R.dimen.pf_heytap_business_widget_base_item_radius
        )
        val cardView = VideoCardView(parent.context, corner = radius)
        val width = if (itemPadWidth > 0 && !OStoreScreenAdapterUtil.isSmallScreen(parent.context)) {
            itemPadWidth
        } else {
            itemWidth
        }
        cardView.layoutParams = ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Linear mode spaces the cards with an item decoration instead.
            if (!linearMode) {
                marginStart = contentPadding
                marginEnd = contentPadding
            }
        }
        cardView.imgView.scaleType = ImageView.ScaleType.FIT_XY
        cardView.imgView.adjustViewBounds = true
        return BannerCardHolder(cardView)
    }

    override fun onBindViewHolder(holder: BannerCardHolder, position: Int) {
        if (items.isEmpty()) return
        // Adapter positions wrap around the list: with 3 items, position 7 shows index 1.
        val index = position % items.size
        val data = items[index]
        val view = holder.cardView
        ImageLoader.load(data.pic).into(view.imgView)
        // Receives the raw adapter position, not the wrapped index.
        videoManager.onCardShow(view, position)
        view.contentDescription = data.title
        view.setOnClickListener {
            val activity = it.context.contextToActivity ?: return@setOnClickListener
            // Items flagged isLogin go through LoginInterceptor before navigating.
            activity.navigate(data.link, if (data.isLogin) LoginInterceptor() else null) {
                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", SensorsBean().apply {
                    setValue("module", StoreExposureUtils.getModuleName(activity, tabName, moduleName))
                    setValue("module_code", moduleId)
                    setValue("adId", "${data.id}")
                    setValue("adName", data.title)
                    setValue("adPosition", "$index")
                    setValue("code", omsId)
                    setValue("weight", seq)
                    setValue("transparent", data.transparent)
                })
            }
        }
        reportExposure(view, index, data)
    }

    private fun reportExposure(view: View, index: Int, data: HomeItemDetail) {
        // Each item is reported once per data set, however often the carousel passes it.
        if (!exposed.add(index)) return
        val bean = HomeExposureJson()
        bean.module = StoreExposureUtils.getModuleName(view.context, tabName, moduleName)
        bean.module_code = moduleId
        bean.adPosition = index.toString()
        bean.adId = data.id.toString()
        bean.adName = data.title
        bean.code = omsId
        bean.weight = seq
        bean.transParent = data.transparent
        ExposureUtil.getInstance().statisticsExposure(Exposure("storeapp_ad_exp", bean.homeExposureJson))
    }

    class BannerCardHolder(val cardView: VideoCardView) : RecyclerView.ViewHolder(cardView)
}
