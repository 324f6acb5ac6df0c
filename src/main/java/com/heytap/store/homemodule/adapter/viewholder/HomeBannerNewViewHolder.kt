/*
 * Turns a home-feed HomeDataBean into a BannerEntity and hands it to the OStoreBanner that is the
 * holder's root view, together with callbacks that record exposure and handle clicks. bindData
 * copies the header, style and slide fields one by one, sets the item's top margin, then calls
 * banner.bindData. The callbacks look slides up in the original data by index, so the copied
 * detail list must keep the order of data.details. The playback and visibility methods only
 * forward to the banner's autoplay, pause, resume and video controls, and the companion object
 * builds holders from an inflated layout plus the HomeEnvironment's tab name, omsId and tab
 * position.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.util.Log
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
import com.heytap.store.business.component.view.OStoreBanner
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.statistics.buildHomeExposureJson
import com.heytap.store.homemodule.statistics.trackHomeExposure
import com.heytap.store.homemodule.utils.navigateWithCallback

/**
 * 说明：焦点图
 */
class HomeBannerNewViewHolder(itemView: View, private val tabName: String, private val omsId: String, private val tabPosition: Int = -1) :
    BaseRViewHolder<HomeDataBean>(itemView), VideoProvider, OnThemeChangedListener {

    /**
     * The cast requires the inflated layout's root view to be an OStoreBanner; any other root
     * throws ClassCastException when the holder is constructed.
     */
    private val banner: OStoreBanner = itemView as OStoreBanner

    companion object : HolderCreator {
        private const val TAG = "HomeBannerViewHolder"
        private const val MAX_ID_BASE = 10000

        /**
         * Inflates without attaching to parent so the RecyclerView can attach the view itself;
         * viewType is not used in choosing the layout.
         */
        override fun createHolder(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean> {
            return HomeBannerNewViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.pf_home_store_banner_widget_layout, parent, false),
                homeEnvironment.tabName, homeEnvironment.omsId, homeEnvironment.tabPosition
            )
        }

    }

    /**
     * Only turns off autoplay; videos are stopped in destroy, and stopPlay below does the same as
     * this method.
     */
    override fun pausePlay() {
        banner.disableAutoPlay()
    }

    override fun resumePlay() {
        banner.enableAutoPlay()
    }

    override fun destroy() {
        banner.stopVideos()
    }

    override fun getDefaultTextColor(): String? {
        return super.getDefaultTextColor()
    }

    /**
     * Builds a fresh BannerEntity on every bind, so nothing from a previously bound item carries
     * over through the entity.
     */
    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        val bannerEntity = BannerEntity()
        // When data or its headerInfo is null, no header is set on the entity at all.
        if (data?.headerInfo != null) {
            val headerInfo = OStoreHeaderInfo()
            headerInfo.colorScroll = data.headerInfo.colorScroll
            headerInfo.colorTitle = data.headerInfo.colorTitle
            headerInfo.isShowMore = data.headerInfo.isShowMore
            headerInfo.isShowPic = data.headerInfo.isShowPic
            headerInfo.moreLink = data.headerInfo.moreLink
            headerInfo.moreIsLogin = data.headerInfo.moreIsLogin
            headerInfo.moreText = data.headerInfo.moreText
            headerInfo.pic = data.headerInfo.pic
            headerInfo.picField = data.headerInfo.picField
            headerInfo.picJson = data.headerInfo.picJson
            headerInfo.picJsonField = data.headerInfo.picJsonField
            headerInfo.picLink = data.headerInfo.picLink
            headerInfo.styleFillet = data.headerInfo.styleFillet
            headerInfo.title = data.headerInfo.title
            headerInfo.titleShow = data.headerInfo.titleShow
            headerInfo.titleStyle = data.headerInfo.titleStyle
            headerInfo.picTitle = data.headerInfo.picTitle
            headerInfo.pendantShow = data.headerInfo.pendantShow
            // A pendant object is created whenever a header exists; if the source has no
            // advertPendantInfo, the safe calls leave every pendant field null.
            val advertPendantInfo = HeaderAdvertPendantInfo()
            advertPendantInfo.id = data.headerInfo.advertPendantInfo?.id
            advertPendantInfo.pendantIcon = data.headerInfo.advertPendantInfo?.pendantIcon
            advertPendantInfo.pendantStyle = data.headerInfo.advertPendantInfo?.pendantStyle
            advertPendantInfo.pendantText = data.headerInfo.advertPendantInfo?.pendantText
            advertPendantInfo.pendantLinks = data.headerInfo.advertPendantInfo?.pendantLinks
            advertPendantInfo.pendantLogin = data.headerInfo.advertPendantInfo?.pendantLogin
            headerInfo.advertPendantInfo = advertPendantInfo
            bannerEntity.headerInfo = headerInfo
        }
        bannerEntity.title = data?.title
        // adapterPosition goes into the entity, while layoutPosition is used for the margin and
        // passed to banner.bindData; the two can differ while adapter updates are pending.
        bannerEntity.adaptPosition = adapterPosition
        bannerEntity.tabPosition = tabPosition

        bannerEntity.backgroundColor = data?.styleInfo?.backgroundColor
        bannerEntity.backgroundPic = data?.styleInfo?.backgroundPic
        // Only title, link, pic and video are copied per slide; goodsForm and transparent stay in
        // data and are read back by index in the callbacks. A null list leaves details unset, an
        // empty list sets an empty one.
        val details = data?.details
        if (details != null) {
            val detailsBean = ArrayList<BannerDetail>()
            for (detail in details) {
                val bannerDetail = BannerDetail()
                bannerDetail.title = detail.title
                bannerDetail.link = detail.link
                bannerDetail.pic = detail.pic
                bannerDetail.video = detail.video
                detailsBean.add(bannerDetail)
            }
            bannerEntity.details = detailsBean
        }

        val layoutParam = banner.layoutParams
        if (layoutParam is RecyclerView.LayoutParams) {
            // The first item in the list sits flush at the top; every later item gets a 10dp gap
            // converted to pixels. Nothing changes if the params are not
            // RecyclerView.LayoutParams.
            layoutParam.topMargin = if (layoutPosition == 0) 0 else DisplayUtil.dip2px(10f)
        }
        banner.bindData(bannerEntity, layoutPosition, object : IOStoreBannerBindListener {
            // id is used as an index into data.details; an id past the end makes the return exit
            // onBannerBind without attaching exposure to the slide view.
            override fun onBannerBind(holder: OStoreBannerInnerViewHolder, realPosition: Int, id: Int) {
                data?.let {
                    val detail = it.details?.getOrNull(id) ?: return
                    val moduleName = StoreExposureUtils.getModuleName(holder.itemView.context, tabName, it.title)
                    val moduleCode = it.id.toString()
                    val eId = id.toString()
                    // With no goodsForm, Kotlin's toString on a null value yields the text "null",
                    // which is what gets sent as skuId.
                    val skuId = detail.goodsForm?.skuId.toString()
                    holder.itemView.attachHomeExposure(
                        moduleName = moduleName,
                        moduleCode = moduleCode,
                        eId = eId,
                        skuId = skuId,
                        skuName = detail.title,
                        omsId = omsId,
                        sequence = it.seq,
                        adSource = detail.transparent
                    )
                }
            }

            // Unlike onBannerBind, which attaches exposure data to the view, this sends a
            // storeapp_ad_exp event right away each time a page becomes selected.
            override fun onBannerSelected(realPosition: Int) {
                Log.d("HomeBanner", "pageChange---$realPosition")
                // Any exception while building or sending the event is caught and dropped, so a
                // tracking error does not propagate out of the page-change callback.
                try {
                    data?.let {
                        val detail = it.details?.getOrNull(realPosition) ?: return
                        //曝光
                        val moduleNameK = StoreExposureUtils.getModuleName(this@HomeBannerNewViewHolder.itemView.context, tabName, it.title)
                        val moduleCodeK = it.id.toString()
                        val eIdK = realPosition.toString()
                        val skuIdK = detail.goodsForm?.skuId.toString()
                        val bean = buildHomeExposureJson(
                            moduleName = moduleNameK,
                            moduleCode = moduleCodeK,
                            eId = eIdK,
                            skuId = skuIdK,
                            skuName = detail.title,
                            omsId = omsId,
                            sequence = it.seq,
                            adSource = detail.transparent,
                        )
                        ExposureUtil.getInstance().statisticsExposure(Exposure("storeapp_ad_exp", bean.homeExposureJson))
                    }
                } catch (e: Exception) {
                }
            }

            override fun onBannerViewAttached(view: View) {

            }
        }) { type, clickDownX, position ->
            when (type) {
                // Header click: navigates to moreLink, adding a LoginInterceptor only when
                // moreIsLogin is true; the callback then reports storeapp_ad_clk. Without
                // moreText, both adName and adId are three spaces.
                1 -> { //点击头部View
                    val blankText = data?.headerInfo?.moreText ?: "   "
                    val blankLogin = data?.headerInfo?.moreIsLogin ?: false

                    (context as Activity).navigateWithCallback(data?.headerInfo?.moreLink, if (blankLogin) LoginInterceptor() else null) {
                        val itemMap = SensorsBean().also {
                            it.setValue("module", StoreExposureUtils.getModuleName(context, tabName, data?.title))
                            it.setValue("module_code", data?.id?.toString())
                            it.setValue("adName", blankText)
                            it.setValue("adId", blankText)
                            // -999999 marks a missing seq in the click event.
                            it.setValue("weight", data?.seq ?: -999999)
                            it.setValue("code", omsId)
                        }
                        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", itemMap)
                    }
                }

                // Slide click: position indexes data.details, the slide's link is opened, and its
                // click is tracked in the callback with empty-string fallbacks for name, link and
                // ad source and -999999 for a missing seq.
                2 -> {//点击区域View
                    data?.details?.get(position)?.let {
                        (itemView.context as Activity).navigateWithCallback(it.link) {
                            // The module name is computed here under the local name nativetraceId
                            // and passed as moduleName.
                            val nativetraceId = StoreExposureUtils.getModuleName(itemView.context as Activity, tabName, data?.title)
                            val moduleCode = data?.id.toString()
                            val eId = position.toString()
                            val skuId = it.goodsForm?.skuId.toString()
                            val skuName = it.title ?: ""
                            val linkUrl = it.link ?: ""
                            val omsId = omsId
                            val sequence = data?.seq ?: -999999
                            val adSource = it.transparent ?: ""

                            trackHomeExposure(moduleName = nativetraceId, moduleCode = moduleCode, eId = eId, skuId = skuId, skuName = skuName, linkUrl = linkUrl, omsId = omsId, sequence = sequence, adSource = adSource)
                        }
                    }
                }
            }
        }
    }

    /**
     * Not part of VideoProvider; callers use this and onPageHidden to resume and pause the banner
     * when the page is shown or hidden.
     */
    fun startPlay() {
        banner.resume()
    }

    /**
     * Icon style changes get no banner-specific handling; only text color is forwarded.
     */
    override fun onIconStyleChanged(iconStyle: String?) {
        super.onIconStyleChanged(iconStyle)
    }

    /**
     * Applies the theme's text color to the banner header.
     */
    override fun onTextColorChanged(color: String?) {
        banner.setHeaderColor(color)
    }

    fun onPageHidden() {
        banner.pause()
    }

    /**
     * Same effect as pausePlay: autoplay is disabled and videos are left alone.
     */
    override fun stopPlay() {
        banner.disableAutoPlay()
    }
}
