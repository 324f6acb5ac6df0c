/*
 * Shows a paging navigation module by converting the home data bean into the component's
 * OStoreDataBean and handing it to the item view, which must be an OStorePagingNavigationLayout.
 * The layout calls back into three hooks: clickAction for taps, bindListener when a page item is
 * bound, and a scroll lambda that schedules exposure. The clicked or bound item is located by its
 * position in the details of boundData, which each bindData overwrites first. Click handlers go
 * through jumpWithLoginAndCallback, and statistics are sent only in that callback.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.action.PagingNavigationActionData
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreDataBean
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStoreItemStyleInfo
import com.heytap.store.business.component.entity.OStoreLabelDetailsInfo
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.view.OStorePagingNavigationLayout
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.formatTwoDigits
import com.heytap.store.homemodule.statistics.trackHomeExposure
import com.heytap.store.homemodule.statistics.trackItemClick
import com.heytap.store.homemodule.utils.inflate
import com.heytap.store.homemodule.utils.jumpWithLoginAndCallback
import com.heytap.store.platform.tools.LogUtils

private const val TAG = "HomePagingNavigationHolder"

class HomePagingNavigationHolder(
    view: View,
    private val tabName: String,
    private val omsId: String,
    private val tabPosition: Int = -1
) : BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {
    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            return HomePagingNavigationHolder(
                inflate(R.layout.pf_home_store_item_paging_navigation, parent),
                homeEnvironment.tabName,
                homeEnvironment.omsId,
                homeEnvironment.tabPosition
            )
        }
    }

    /**
     * Set at the start of every bindData. The callbacks read it later, so they always see the most
     * recent bind.
     */
    private var boundData: HomeDataBean? = null

    /**
     * 方坨坨点击事件
     */
    private val clickAction: (PagingNavigationActionData) -> Unit = {
        when (it.type) {
            // Types 512 and 513 are item taps. The detail is taken from boundData by pos only when
            // pos is inside the list, and out-of-range positions are ignored. A LoginInterceptor
            // is attached only for details marked isLogin.
            512, 513 -> {
                boundData?.let { bean ->
                    bean.details?.let { list ->
                        if (it.pos in list.indices) {
                            list[it.pos].let { detail ->
                                (context as Activity).jumpWithLoginAndCallback(
                                    detail.link,
                                    if (detail.isLogin) LoginInterceptor() else null
                                ) {
                                    // pos is passed as both pos and adPosition, so reportItemClick
                                    // uses the raw index rather than the two-digit format. A
                                    // missing seq is reported as -999999.
                                    reportItemClick(
                                        detail,
                                        it.pos,
                                        boundData!!.title,
                                        boundData?.seq ?: -999999,
                                        it.pos
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Type 1 is the header's "more" link. Without moreText, three spaces are sent as both
            // adName and adId. Login is required only when moreIsLogin is true.
            1 -> {
                val bean = data?.headerInfo
                val showText = bean?.moreText ?: "   "
                val showLogin = bean?.moreIsLogin ?: false
                (context as Activity).jumpWithLoginAndCallback(
                    data?.headerInfo?.moreLink,
                    if (showLogin) LoginInterceptor() else null
                ) {
                    // Sent only after the jump callback fires, with the module's seq as weight
                    // (-999999 if absent).
                    SensorsBean().apply {
                        setValue(
                            "module",
                            StoreExposureUtils.getModuleName(
                                this@HomePagingNavigationHolder.context,
                                tabName, data?.title
                            )
                        )
                        setValue("adName", showText)
                        setValue("adId", showText)
                        setValue("code", omsId)
                        setValue("weight", boundData?.seq?:-999999)
                    }.also { bean ->
                        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 组件绑定接口回调，根据回传的位置数据上报
     */
    private val bindListener: IOStoreCompentBindListener =
        object : IOStoreCompentBindListener {
            // Codes 8448 and 8449 report a bound page item; all other codes are ignored.
            override fun onComponentBind(
                itemView: View,
                exposureCode: Int,
                position: Int,
                commodityId: Long,
                reportData: Any?
            ) {
                when (exposureCode) {
                    8448, 8449 -> {
                        if (reportData != null && reportData is HashMap<*, *>) {
                            // The position must arrive as an Int under "netPosition" in a HashMap.
                            // For example, a netPosition of 3 with 5 details tracks details[3],
                            // while 5 or -1 does nothing.
                            val netPosition = reportData["netPosition"] as? Int
                            boundData?.let { bean ->
                                bean.details?.let { lists ->
                                    if (netPosition != null && netPosition > -1 && netPosition < lists.size) {
                                        lists[netPosition].let { detail ->
                                            val title = detail.title
                                            val url = detail.link
                                            LogUtils.log(
                                                "HomeNavigationHolder",
                                                "netPosition:$netPosition,title:$title,url:$url"
                                            )
                                            // The target link goes into outLinkParams as "to_url",
                                            // alongside the title, omsId and seq passed to
                                            // trackItemClick.
                                            val outLinkMap = arrayListOf<Pair<String, String?>>()
                                            outLinkMap.add(Pair("to_url", detail.link))
                                            trackItemClick(
                                                itemView,
                                                "100",
                                                StoreExposureUtils.getModuleName(
                                                    this@HomePagingNavigationHolder.context, tabName,
                                                    data!!.title
                                                ),
                                                data!!.id.toString(),
                                                netPosition.toString(),
                                                title = detail.title,
                                                omsId = omsId,
                                                weight = bean.seq,
                                                outLinkParams = outLinkMap
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * Rebuilds a fresh OStoreDataBean on every bind; nothing is reused from the previous bean.
     */
    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        boundData = data
        val dataBean = OStoreDataBean()
        data?.let { bean ->
            bean.headerInfo?.let {
                val entity = OStoreHeaderInfo()
                entity.colorScroll = it.colorScroll
                entity.colorTitle = it.colorTitle
                entity.isShowMore = it.isShowMore
                entity.isShowPic = it.isShowPic
                entity.moreLink = it.moreLink
                entity.moreIsLogin = it.moreIsLogin
                entity.moreText = it.moreText
                entity.pic = it.pic
                entity.picField = it.picField
                entity.picJson = it.picJson
                entity.picJsonField = it.picJsonField
                entity.picLink = it.picLink
                entity.styleFillet = it.styleFillet
                entity.title = it.title
                entity.titleShow = it.titleShow
                entity.titleStyle = it.titleStyle
                entity.picTitle = it.picTitle
                entity.pendantShow = it.pendantShow
                // The pendant info object is created even when the source has none, in which case
                // all its fields stay null.
                val advertPendantInfo = HeaderAdvertPendantInfo()
                advertPendantInfo.id = it.advertPendantInfo?.id
                advertPendantInfo.pendantIcon = it.advertPendantInfo?.pendantIcon
                advertPendantInfo.pendantStyle = it.advertPendantInfo?.pendantStyle
                advertPendantInfo.pendantText = it.advertPendantInfo?.pendantText
                advertPendantInfo.pendantLinks = it.advertPendantInfo?.pendantLinks
                advertPendantInfo.pendantLogin = it.advertPendantInfo?.pendantLogin
                entity.advertPendantInfo = advertPendantInfo
                // headerInfo 给 dataBean 赋值
                dataBean.headerInfo = entity
            }
        }
        // Stays empty when there are no details, so the layout still receives a non-null list.
        val styleList = arrayListOf<OStoreItemDetail>()
        data?.let {
            it.details?.forEach { style ->
                styleList.add(style.toStoreItemDetail(OStoreItemDetail()))
            }
        }
        data?.let {
            it.styleInfo?.let { style ->
                val entity = OStoreItemStyleInfo()
                entity.backgroundColor = style.backgroundColor
                entity.backgroundPic = style.backgroundPic
                // -1 is the layouts' "not set" (5 a line, 2 lines); the entity's 0 would mean 1 x 1
                entity.fieldNumPerLine = style.fieldNumPerLine ?: -1
                entity.fieldShowLine = style.fieldShowLine ?: -1
                entity.fieldMaxNum = style.fieldMaxNum
                entity.lanternStyle = style.lanternStyle
                entity.picSize = style.picSize
                // Both indicator colours come from the header's colorScroll, or an empty string
                // when there is no header.
                entity.indicatorColor = it.headerInfo?.colorScroll ?: ""
                entity.indicatorPageColor = it.headerInfo?.colorScroll ?: ""
                // styleInfo 给 dataBean 赋值
                dataBean.styleInfo = entity
            }
        }
        // 给 dataBean 各种赋值
        dataBean.adaptPosition = adapterPosition
        // 下标
        dataBean.tabPosition = tabPosition
        dataBean.details = styleList
        // Missing data yields an empty title and an id of 0.
        dataBean.title = boundData?.title ?: ""
        dataBean.id = boundData?.id ?: 0
        (itemView as OStorePagingNavigationLayout).bindContent(
            dataBean,
            clickAction,
            bindListener
        ) {
            // On scroll, sets the shared ExposureUtil scroll condition to (2000, 0) and schedules
            // delayed exposure for this item. The condition is set on a singleton, so it applies
            // beyond this holder.
            LogUtils.log("HomeNavigationHolder", "onScrollChange")
            ExposureUtil.getInstance()
                .setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000, 0))
            ExposureUtil.getInstance().delayExposure(itemView)
        }
    }

    /**
     * Copies the picture, title, secondTitle (as titleDec) and picJson. A missing label becomes id
     * -1 with an empty name. The link is not copied, which is why the click and bind hooks look
     * the detail up in boundData.
     */
    private fun HomeItemDetail.toStoreItemDetail(
        productLatticeDetail: OStoreItemDetail
    ): OStoreItemDetail {
        productLatticeDetail.pic = this.pic
        productLatticeDetail.title = this.title
        productLatticeDetail.titleDec = this.secondTitle
        productLatticeDetail.picJson = this.picJson
        val info = OStoreLabelDetailsInfo()
        info.id = this.labelDetailsInfo?.id ?: -1
        info.name = this.labelDetailsInfo?.name ?: ""
        productLatticeDetail.labelDetailsInfo = info
        return productLatticeDetail
    }

    /**
     * positionId uses adPosition when given, otherwise pos formatted by formatTwoDigits. moduleId
     * is empty when no data is bound, and a missing goodsForm turns goodsId into the string
     * "null".
     */
    private fun reportItemClick(
        data: HomeItemDetail,
        pos: Int,
        title: String?,
        weight: Int,
        adPosition: Int?
    ) {
        val outLinkMap = arrayListOf<Pair<String, String?>>()
        outLinkMap.add(Pair("to_url", data.link))
        trackHomeExposure(
            moduleName = StoreExposureUtils.getModuleName(context, tabName, title),
            moduleId = (getData()?.id ?: "").toString(),
            positionId = adPosition?.toString() ?: formatTwoDigits(pos),
            goodsId = data.goodsForm?.skuId.toString(),
            goodsName = data.title,
            labelName = data.labelDetailsInfo?.name ?: "",
            toUrl = data.link,
            omsId = omsId,
            transparent = data.transparent,
            weight = weight,
            outLinkParams = outLinkMap
        )
    }
}
