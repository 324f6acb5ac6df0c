/*
 * Turns one home-page module (HomeDataBean) into a community banner carousel by copying its
 * header, style and slide fields into the banner component's own entity types and binding them to
 * the view. Once bound, the banner's selection callback drives exposure reporting. Its click
 * callback opens either the header's "more" link or the tapped slide's link and records a click
 * event. Both exposure and click handling read slides by index from data.details, so the converted
 * slide list must stay index-aligned with the source list. Adapter playback and lifecycle calls
 * are forwarded to the banner's pause and resume methods.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.view.OStoreCommunityBanner
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.trackAdClickDetail
import com.heytap.store.homemodule.utils.jumpWithLogin
import com.heytap.store.platform.tools.LogUtils
import java.util.ArrayList

/**
 * Tab name and OMS id are captured once at creation and tag every exposure and click event this
 * holder sends; page visibility is also a creation-time snapshot and is not refreshed on rebind.
 */
class HomeCommunityBannerViewHolder(
    itemView: View,
    private val tabName: String,
    private val omsId: String,
    val isAdapterPageVisible: Boolean
) : BaseRViewHolder<HomeDataBean>(itemView), VideoProvider, OnThemeChangedListener {

    /**
     * Factory used by the home adapter: the layout is inflated with attachToRoot false so
     * RecyclerView can attach it itself, and its root must be an OStoreCommunityBanner.
     */
    companion object : HolderCreator {
        private const val TAG = "HomeBannerViewHolder"

        private const val POSITION_LIMIT = 10000

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.pf_home_store_community_banner_widget_layout,
                parent,
                false
            )
            return HomeCommunityBannerViewHolder(
                view,
                homeEnvironment.tabName,
                homeEnvironment.omsId,
                homeEnvironment.isAdapterPageVisible()
            )
        }

    }

    /**
     * The cast throws ClassCastException if the inflated root is any other view type.
     */
    private val communityBanner = itemView as OStoreCommunityBanner

    /**
     * Sends one slide's ad exposure, where position is the real index into data.details; a null
     * position, a missing inner banner, empty details or an out-of-range index skips the report,
     * e.g. with 3 details a position of 3 returns without logging.
     */
    private fun reportExposure(position: Int?) {
        if (position != null && communityBanner.banner != null) {
            val details = data.details
            if (details.isNullOrEmpty() || position >= details.size) {
                return
            }
            LogUtils.debug("bannerViewPager", "exposure:$position")
            HomeExposureJson().also {
                val detail = data.details?.get(position)
                it.module = StoreExposureUtils.getModuleName(
                    context,
                    tabName, data?.title ?: ""
                )
                it.module_code = data?.id.toString()
                it.adPosition = position.toString()
                it.adId = if (detail != null) detail.goodsForm?.skuId.toString() else ""
                it.adName = detail?.title ?: ""
                it.code = omsId
                // Falls back to -999999 when the module has no seq; both click paths below use the
                // same fallback.
                it.weight = data?.seq ?: -999999
            }.also {
                // Sends the fields filled in above as a "storeapp_ad_exp" event.
                ExposureUtil.getInstance().statisticsExposure(
                    Exposure(
                        "storeapp_ad_exp",
                        it.homeExposureJson
                    )
                )
            }
        }

    }

    /**
     * Builds a fresh BannerEntity on every bind, so nothing from a previously bound module carries
     * over to a recycled view.
     */
    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        val bean = BannerEntity()
        val bannerDetailSize = 0
        val headerInfo = data?.headerInfo
        if (headerInfo != null) {
            val oStoreHeaderInfo = OStoreHeaderInfo()
            oStoreHeaderInfo.colorScroll = headerInfo.colorScroll
            oStoreHeaderInfo.colorTitle = headerInfo.colorTitle
            oStoreHeaderInfo.isShowMore = headerInfo.isShowMore
            oStoreHeaderInfo.isShowPic = headerInfo.isShowPic
            oStoreHeaderInfo.moreLink = headerInfo.moreLink
            oStoreHeaderInfo.moreIsLogin = headerInfo.moreIsLogin
            oStoreHeaderInfo.moreText = headerInfo.moreText
            oStoreHeaderInfo.pic = headerInfo.pic
            oStoreHeaderInfo.picField = headerInfo.picField
            oStoreHeaderInfo.picJson = headerInfo.picJson
            oStoreHeaderInfo.picJsonField = headerInfo.picJsonField
            oStoreHeaderInfo.picLink = headerInfo.picLink
            oStoreHeaderInfo.styleFillet = headerInfo.styleFillet
            oStoreHeaderInfo.title = headerInfo.title
            oStoreHeaderInfo.titleShow = headerInfo.titleShow
            oStoreHeaderInfo.titleStyle = headerInfo.titleStyle
            oStoreHeaderInfo.picTitle = headerInfo.picTitle
            oStoreHeaderInfo.pendantShow = headerInfo.pendantShow

            // The pendant object is created whenever a header exists; each of its fields stays
            // null if the header has no advertPendantInfo.
            val advertPendantInfo = HeaderAdvertPendantInfo()
            advertPendantInfo.id = headerInfo.advertPendantInfo?.id
            advertPendantInfo.pendantIcon = headerInfo.advertPendantInfo?.pendantIcon
            advertPendantInfo.pendantStyle = headerInfo.advertPendantInfo?.pendantStyle
            advertPendantInfo.pendantText = headerInfo.advertPendantInfo?.pendantText
            advertPendantInfo.pendantLinks = headerInfo.advertPendantInfo?.pendantLinks
            advertPendantInfo.pendantLogin = headerInfo.advertPendantInfo?.pendantLogin
            oStoreHeaderInfo.advertPendantInfo = advertPendantInfo
            bean.headerInfo = oStoreHeaderInfo
        }
        bean.title = data?.title
        bean.backgroundColor = data?.styleInfo?.backgroundColor
        bean.backgroundPic = data?.styleInfo?.backgroundPic
        // With null details, bean.details is left at whatever BannerEntity sets by default.
        val bannerDetails = data?.details
        if (bannerDetails != null) {
            bean.details = loadMultiData(bannerDetails)
        }

        // Position 0 gets a top margin of bannerDetailSize, which is 0, and every other position
        // gets 10dp converted to pixels; views whose params are not RecyclerView's are left
        // unchanged.
        if (communityBanner.layoutParams is RecyclerView.LayoutParams) {
            val layoutParams = communityBanner.layoutParams as RecyclerView.LayoutParams
            layoutParams.topMargin = if (layoutPosition == 0) bannerDetailSize else DisplayUtil.dip2px(
                10f
            )
        }
        // The listener turns each selection into an exposure report, and the trailing lambda
        // handles clicks, with `what` selecting the kind of click and `index` giving the slide.
        communityBanner.bindData(bean, layoutPosition, isAdapterPageVisible, object : IOStoreBannerBindListener {
            override fun onBannerSelected(realPos: Int) {
                reportExposure(realPos)
            }

            override fun onBannerBind(holder: OStoreBannerInnerViewHolder, position: Int, realPos: Int) {

            }

            override fun onBannerViewAttached(view: View) {
            }

        }) { what: Int, result: Long, index: Int ->
            when (what) {
                // what == 1 is the header "more" click: it sends "storeapp_ad_clk" with moreText
                // as both name and id, then navigates, adding a LoginInterceptor only when
                // moreIsLogin is true.
                1 -> {
                    //打点
                    val moreText: String? = data?.headerInfo?.moreText ?: "   "
                    val isMoreIsLogin: Boolean? = data?.headerInfo?.moreIsLogin ?: false
                    var sensorsBean= SensorsBean()
                    sensorsBean.setValue(
                        "module",
                        StoreExposureUtils.getModuleName(
                            context,
                            tabName, data?.title
                        )
                    )
                    sensorsBean.setValue("adName", moreText)
                    sensorsBean.setValue("adId", moreText)
                    sensorsBean.setValue("code",omsId)
                    sensorsBean.setValue("weight",data?.seq ?: -999999)
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)

                    // Casts the holder context to Activity, so the holder must live in an Activity
                    // context.
                    jumpWithLogin(context as Activity, data?.headerInfo?.moreLink, if(isMoreIsLogin==true) LoginInterceptor() else null)
                }
                // what == 2 is a slide click: the slide is looked up by index in data.details,
                // which loadMultiData keeps aligned with the banner's list.
                2 -> {
                    //轮播图
                    val detail = data?.details?.get(index)
                    // A null entry ends only this click lambda (the label targets the trailing
                    // lambda of communityBanner.bindData), so nothing is opened or tracked.
                    detail ?: return@bindData
                    // Navigation happens before the click is tracked.
                    jumpWithLogin(itemView.context as Activity, detail.link)
                    trackAdClickDetail(
                        module = StoreExposureUtils.getModuleName(
                            itemView.context as Activity, tabName, data?.title
                        ),
                        moduleCode = data?.id.toString(),
                        adPosition = index.toString(),
                        adId = detail.goodsForm?.skuId.toString(),
                        adName = detail.title ?: "",
                        page_url = detail.link ?: "",
                        omsId = omsId,
                        weight = data?.seq ?: -999999
                    )
                }
            }
        }

    }

    /**
     * pausePlayback, stopPlay and destroy all just pause the banner video, while resumePlayback
     * does nothing.
     */
    override fun pausePlayback() {
        communityBanner.pauseVideo()
    }

    override fun resumePlayback() {
    }

    override fun stopPlay() {
        communityBanner.pauseVideo()
    }

    override fun destroy() {
        communityBanner.pauseVideo()
    }

    /**
     * Passes a theme text colour through to the banner header.
     */
    override fun onTextColorChanged(color: String?) {
        communityBanner.applyHeaderColor(color)
    }

    /**
     * startPlayback and resetPlayback both resume the carousel, and releasePlayback pauses it.
     */
    fun startPlayback() {
        communityBanner.resumeBanner()
    }

    fun resetPlayback() {
        communityBanner.resumeBanner()
    }

    fun releasePlayback() {
        communityBanner.pauseBanner()
    }

    /**
     * 转换后的列表与原列表一一对应（点击和曝光按下标读取 data.details），每张保留自己的视频
     */
    private fun loadMultiData(
        bannerList: List<HomeItemDetail>
    ): ArrayList<BannerDetail> {
        val mData: ArrayList<BannerDetail> = ArrayList()
        // Only title, link, pic and video are copied; skuId and other goods data are read from
        // data.details at event time.
        for (item in bannerList) {
            val bannerDetail = BannerDetail()
            bannerDetail.title = item.title
            bannerDetail.link = item.link
            bannerDetail.pic = item.pic
            bannerDetail.video = item.video
            mData.add(bannerDetail)
        }
        return mData
    }



}
