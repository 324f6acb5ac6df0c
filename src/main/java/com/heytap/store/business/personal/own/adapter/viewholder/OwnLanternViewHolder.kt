/*
 * Converts a home-module HomeDataBean into the OStoreDataBean that OStorePagingNavigationLayout
 * renders, and answers that layout's click, bind and scroll callbacks. bindData copies header,
 * item and style fields into new OStore objects and passes them to the layout with clickAction,
 * bindListener and a scroll lambda. The callbacks do not read the converted items; they index back
 * into the source details list by position, which works because the converted list keeps the
 * source order. Clicks navigate through RouterUtil and report through DataReortUtil, while bound
 * advert items report exposure. The companion creates holders by inflating the lantern item
 * layout.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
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
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.platform.tools.LogUtils

class OwnLanternViewHolder constructor(itemView: View) :
    BaseRViewHolder<HomeDataBean>(itemView) {

    /**
     * Looked up once when the holder is built, so the inflated layout must contain this id; a
     * missing view fails at construction because the property type is non-null.
     */
    private val pagingLayout: OStorePagingNavigationLayout =
        itemView.findViewById(R.id.oStorePagingNavigationLayout)

    /**
     * Keeps the most recent bound bean; clickAction reads item details from it, so clicks resolve
     * against whatever was bound last.
     */
    private var lanternData: HomeDataBean? = null

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        this.lanternData = data
        // A new bean is built on each bind; when header or style info is absent, those fields keep
        // the bean's own defaults instead of values from a previous bind.
        val oStoreDataBean = OStoreDataBean()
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
            // The pendant object is always created, even when the source has no advertPendantInfo;
            // in that case every copied field is null.
            oStoreHeaderInfo.advertPendantInfo = HeaderAdvertPendantInfo().also { info ->
                info.id = headerInfo.advertPendantInfo?.id
                info.pendantIcon = headerInfo.advertPendantInfo?.pendantIcon
                info.pendantStyle = headerInfo.advertPendantInfo?.pendantStyle
                info.pendantText = headerInfo.advertPendantInfo?.pendantText
                info.pendantLinks = headerInfo.advertPendantInfo?.pendantLinks
                info.pendantLogin = headerInfo.advertPendantInfo?.pendantLogin
            }
            oStoreDataBean.headerInfo = oStoreHeaderInfo
        }

        // Each source detail becomes one OStoreItemDetail in the same order, so position n in the
        // rendered list is position n in data.details, which the callbacks rely on; null data or
        // null details yields an empty list.
        val details = data?.details?.map {
            val itemDetail = OStoreItemDetail()
            copyDetail(itemDetail, it)
            itemDetail
        } ?: ArrayList<OStoreItemDetail>()

        val fullScreenStyleInfo = data?.styleInfo
        // Style is set only when both the bean and its styleInfo exist; a null fieldNumPerLine or
        // fieldShowLine becomes -1.
        if (data != null && fullScreenStyleInfo != null) {
            val styleInfo = OStoreItemStyleInfo()
            styleInfo.backgroundColor = fullScreenStyleInfo.backgroundColor
            styleInfo.backgroundPic = fullScreenStyleInfo.backgroundPic
            styleInfo.fieldNumPerLine = fullScreenStyleInfo.fieldNumPerLine ?: -1
            // Both indicator colours come from the header's colorScroll, not from styleInfo, so a
            // bean without a header gets the fallback for both.
            styleInfo.indicatorColor = data.headerInfo?.colorScroll ?: ""
            styleInfo.indicatorPageColor = data.headerInfo?.colorScroll ?: ""
            styleInfo.fieldShowLine = fullScreenStyleInfo.fieldShowLine ?: -1
            styleInfo.lanternStyle = fullScreenStyleInfo.lanternStyle
            styleInfo.fieldMaxNum = fullScreenStyleInfo.fieldMaxNum
            oStoreDataBean.styleInfo = styleInfo
        }

        oStoreDataBean.details = details
        oStoreDataBean.title = lanternData?.title ?: ""
        oStoreDataBean.id = lanternData?.id ?: 0

        // The trailing lambda runs on each scroll change of the paging layout; it replaces the
        // shared ExposureUtil scroll condition and then requests a delayed exposure pass over this
        // itemView.
        pagingLayout.bindContent(oStoreDataBean, clickAction, bindListener){
            LogUtils.printLog(logTag, "onScrollChange")
            ExposureUtil.getInstance().setScrolledPercentsCondition(
                ExposureScrolledPercentsCondition(
                    2000, 0
                )
            )
            ExposureUtil.getInstance().delayExposure(itemView)
        }
    }

    /**
     * Called by the paging layout as each inner component is bound; only type 8448 with a HashMap
     * payload leads to a report, and any other type or payload is logged and ignored.
     */
    private val bindListener: IOStoreCompentBindListener =
        object : IOStoreCompentBindListener {
        override fun onComponentBind(itemView: View, type: Int, pos: Int, detailId: Long, obj: Any?) {
            Log.e("bindView", "$type--------$pos-----$detailId")
            // 8448: an advert item was bound, report its exposure by its position in the data
            if (type == 8448) {
                if (obj is HashMap<*, *>) {
                    // The payload must carry both keys with Int values, because the values are
                    // cast directly to Int.
                    val adPosition = obj["adPosition"] as Int
                    val netPosition = obj["netPosition"] as Int
                    val lanternDetail = data?.details
                    lanternDetail?.let { details ->
                        if (netPosition > -1 && netPosition < details.size) {
                            val detail = details[netPosition]
                            LogUtils.printLog(logTag, "netPosition: $netPosition, title: ${detail.title}, url: ${detail.link}")
                            // The exposure uses the module's title, id and moduleCode, plus the
                            // item's title and link, with netPosition as the index.
                            DataReortUtil.trackElementExposure(
                                eventView = itemView,
                                bizId = DataReortUtil.buildMyPath(data?.title),
                                childModulesId = data?.id?.toString(),
                                title = detail.title,
                                index = netPosition.toString(),
                                blockId = data?.moduleCode,
                                jumpLink = detail.link
                            )
                        }
                    }
                }
            }
        }
        }

    /**
     * Handles taps forwarded by the paging layout; isFastDoubleClick drops rapid repeat taps
     * before any navigation or report.
     */
    private val clickAction = { actionData: PagingNavigationActionData ->
        Log.e("clickAction", "${actionData.type}--------${'$'}${actionData.detailId}-----内部{${actionData.innerPosition}")
        if (!DoubleUtils.isFastDoubleClick()) {
            // Only types 1, 512 and 513 act; any other type does nothing. 512 and 513 run
            // identical code.
            when(actionData.type) {
                // header "more" entry
                1 -> {
                    // The module's moreText is used as both the reported skuId and the reported
                    // title; navigation requires login only when moreIsLogin is true, and a null
                    // value counts as false.
                    val reportName = data?.headerInfo?.moreText?:"   "
                    RouterUtil.navigationP(
                        context, data?.headerInfo?.moreLink, data?.headerInfo?.moreIsLogin ?: false, true)
                    DataReortUtil.trackModuleTrack(
                        bizId = DataReortUtil.buildMyPath(data?.title),
                        moduleId = data?.id?.toString(),
                        skuId = reportName,
                        title = reportName
                    )
                }
                512 -> {
                    val lanternDetail = lanternData?.details
                    lanternDetail?.let { details ->
                        if (actionData.pos > -1 && actionData.pos < details.size) {
                            val detail = details[actionData.pos]
                            RouterUtil.navigationP(context, detail.link, detail.isLogin, true)
                            DataReortUtil.trackModuleTrack(
                                bizId = DataReortUtil.buildMyPath(data?.title),
                                moduleId = data?.id?.toString(),
                                index = actionData.pos.toString(),
                                skuId = detail.goodsForm?.skuId?.toString(),
                                title = detail.title,
                                jumpLink = detail.link,
                                label = detail.labelDetailsInfo?.name ?: "",
                                blockId = data?.moduleCode,
                                jumpUrl = detail.link
                            )
                        }
                    }
                }
                513 -> {
                    val lanternDetail = lanternData?.details
                    lanternDetail?.let { details ->
                        if (actionData.pos > -1 && actionData.pos < details.size) {
                            val detail = details[actionData.pos]
                            RouterUtil.navigationP(context, detail.link, detail.isLogin, true)
                            DataReortUtil.trackModuleTrack(
                                bizId = DataReortUtil.buildMyPath(data?.title),
                                moduleId = data?.id?.toString(),
                                index = actionData.pos.toString(),
                                skuId = detail.goodsForm?.skuId?.toString(),
                                title = detail.title,
                                jumpLink = detail.link,
                                label = detail.labelDetailsInfo?.name ?: "",
                                blockId = data?.moduleCode,
                                jumpUrl = detail.link
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the passed object in place and returns that same object. Only pic, title, secondTitle
     * (as titleDec), picJson and the label are copied, so fields such as link stay behind and the
     * click and exposure code reads them from the source details instead.
     */
    private fun copyDetail(
        productLatticeDetail: OStoreItemDetail,
        homeDetail: HomeItemDetail
    ): OStoreItemDetail {
        productLatticeDetail.pic = homeDetail.pic
        productLatticeDetail.title = homeDetail.title
        productLatticeDetail.titleDec = homeDetail.secondTitle
        productLatticeDetail.picJson = homeDetail.picJson
        // A label is always attached; a missing source label gives id -1 and an empty name.
        productLatticeDetail.labelDetailsInfo =
            OStoreLabelDetailsInfo().apply {
                this.id = homeDetail.labelDetailsInfo?.id ?: -1
                this.name = homeDetail.labelDetailsInfo?.name ?: ""
            }
        return productLatticeDetail
    }

    /**
     * Factory used by the adapter; it inflates the lantern layout into the parent without
     * attaching it, leaving attachment to the RecyclerView.
     */
    companion object: HolderCreator {
        private const val logTag = "OwnLanternViewHolder"
        override fun createViewHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            return OwnLanternViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_personal_own_item_lantern_layout, parent, false)
            )
        }
    }
}
