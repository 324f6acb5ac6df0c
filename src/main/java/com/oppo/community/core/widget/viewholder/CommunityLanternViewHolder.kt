/*
 * Adapts a community home module config into the store component's data bean, binds it into a
 * paging navigation layout, and turns that layout's callbacks back into navigation and analytics.
 * bindData copies header, style and item fields into an OStoreDataBean, refreshes mReportData with
 * the module's identity, and hands the bean, the click lambda and the bind listener to the layout.
 * Item clicks look up the clicked entry in mModuleConfig by position, open its link and report the
 * click. Item bind callbacks report exposure at once when the holder is shown, or queue it in
 * mPendingItems until onShownChanged(true) flushes the queue. Both reporting paths read the module
 * fields that the latest bindData wrote into mReportData.
 */
package com.oppo.community.core.widget.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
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
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.ItemDetailBean
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportExposure

/**
 * Holds the report context as a var because bindData replaces it with a copy carrying the bound
 * module's code, name, id and weight.
 */
class CommunityLanternViewHolder(val view: View, var mReportData: ReportData) :
    CommunityBaseViewHolder<ModuleConfigBean>(view) {

    /**
     * Last bound module; click and exposure handlers index its details list by the position the
     * layout reports, so it must match the bean passed to the layout.
     */
    private var mModuleConfig: ModuleConfigBean? = null

    // item exposures received while the holder is hidden, reported once it is shown
    private val mPendingItems = ArrayList<Pair<Int, View>>()

    /**
     * Records visibility and, on becoming visible, reports every queued exposure in arrival order,
     * including repeats of the same position. It then empties the queue so nothing is reported
     * twice; hiding only clears the flag.
     */
    override fun onShownChanged(show: Boolean) {
        this.shown = show
        if (show) {
            mPendingItems.forEach {
                reportItemExposure(it.first, it.second)
            }
            mPendingItems.clear()
        }
    }

    /**
     * Builds a fresh component bean on each bind. Header and style stay unset on the bean when
     * their source is null, while details is always set, and is empty when data has none.
     */
    override fun bindData(data: ModuleConfigBean?) {
        super.bindData(data)
        mModuleConfig = data
        val oStoreDataBean = OStoreDataBean()
        data?.headerInfo?.let {
            val headerInfo = OStoreHeaderInfo()
            // Null colors become empty strings; the other header fields are copied as they are,
            // nulls included.
            headerInfo.colorScroll = it.colorScroll ?: ""
            headerInfo.colorTitle = it.colorTitle ?: ""
            headerInfo.isShowMore = it.isShowMore
            headerInfo.isShowPic = it.isShowPic
            headerInfo.moreLink = it.moreLink
            headerInfo.isMoreIsLogin = it.moreIsLogin
            headerInfo.moreText = it.moreText
            headerInfo.pic = it.pic
            headerInfo.picField = it.picField
            headerInfo.picJson = it.picJson
            headerInfo.picJsonField = it.picJsonField
            headerInfo.picLink = it.picLink
            headerInfo.styleFillet = it.styleFillet
            headerInfo.title = it.title
            headerInfo.titleShow = it.titleShow
            headerInfo.titleStyle = it.titleStyle
            headerInfo.picTitle = it.picTitle
            headerInfo.pendantShow = it.pendantShow

            // A pendant object is attached whenever a header exists, with every field null when
            // advertPendantInfo is missing.
            val headerAdvertPendantInfo = HeaderAdvertPendantInfo()
            headerAdvertPendantInfo.id = it.advertPendantInfo?.id
            headerAdvertPendantInfo.pendantIcon = it.advertPendantInfo?.pendantIcon
            headerAdvertPendantInfo.pendantStyle = it.advertPendantInfo?.pendantStyle
            headerAdvertPendantInfo.pendantText = it.advertPendantInfo?.pendantText
            headerAdvertPendantInfo.pendantLinks = it.advertPendantInfo?.pendantLinks
            headerAdvertPendantInfo.pendantLogin = it.advertPendantInfo?.pendantLogin
            headerInfo.advertPendantInfo = headerAdvertPendantInfo
            oStoreDataBean.headerInfo = headerInfo
        }
        val details = mutableListOf<OStoreItemDetail>()
        data?.details?.forEach {
            details.add(convertToStoreItem(OStoreItemDetail(), it))
        }
        data?.styleInfo?.let {
            val styleInfo = OStoreItemStyleInfo()
            styleInfo.backgroundColor = it.backgroundColor
            styleInfo.backgroundPic = it.backgroundPic
            styleInfo.fieldNumPerLine = it.fieldNumPerLine
            styleInfo.fieldShowLine = it.fieldShowLine
            styleInfo.fieldMaxNum = it.fieldMaxNum
            styleInfo.lanternStyle = it.lanternStyle
            // Both indicator colors reuse the header's scroll color, so a module without a header
            // gets empty indicator colors.
            styleInfo.indicatorColor = data.headerInfo?.colorScroll ?: ""
            styleInfo.indicatorPageColor = data.headerInfo?.colorScroll ?: ""
            oStoreDataBean.styleInfo = styleInfo
        }
        oStoreDataBean.details = details
        oStoreDataBean.title = mModuleConfig?.title ?: ""
        // An absent id falls back to 0.
        oStoreDataBean.id = mModuleConfig?.id?.toInt() ?: 0

        // Missing module values become empty strings, and weight comes from seq, so seq 3 gives
        // weight "3". Later exposure and click reports read these fields.
        mReportData = mReportData.copy(
            moduleCode = data?.moduleCode ?: "",
            moduleName = data?.title ?: "",
            moduleId = data?.id?.toString() ?: "",
            weight = data?.seq?.toString() ?: ""
        )

        (itemView as OStorePagingNavigationLayout).bind(oStoreDataBean, clickAction, bindListener)
    }

    /**
     * Fills the given OStoreItemDetail in place and returns it. Null texts become empty strings,
     * and a missing label still yields a label object with id -1 and an empty name.
     */
    private fun convertToStoreItem(
        productLatticeDetail: OStoreItemDetail,
        homeDetail: ItemDetailBean
    ): OStoreItemDetail {
        productLatticeDetail.pic = homeDetail.pic ?: ""
        productLatticeDetail.title = homeDetail.title ?: ""
        productLatticeDetail.titleDec = homeDetail.secondTitle ?: ""
        productLatticeDetail.picJson = homeDetail.picJson ?: ""
        val labelDetailsInfo = OStoreLabelDetailsInfo()
        labelDetailsInfo.id = homeDetail.labelDetailsInfo?.id ?: -1
        labelDetailsInfo.name = homeDetail.labelDetailsInfo?.name ?: ""
        productLatticeDetail.labelDetailsInfo = labelDetailsInfo
        return productLatticeDetail
    }


    /**
     *click
     */
    private val clickAction: ((PagingNavigationActionData) -> Unit) = {
        when (it.type) {
            // header "more" click
            1 -> {
                data?.headerInfo?.moreText
                val headerInfo = data?.headerInfo
                val moreLink = headerInfo?.moreLink
                val isMoreIsLogin = headerInfo?.moreIsLogin ?: false
                // Opens the header's more link, adding a login interceptor only when moreIsLogin
                // is true; without a header the link is null and no interceptor is used. The
                // holder's context is cast to Activity here.
                DeeplinkHelper.navigation(
                    context as Activity, moreLink,
                    if (isMoreIsLogin) LoginInterceptor() else null
                )
            }

            // item clicks: open the item's link and report the click
            512 -> {
                // Types 512 and 513 are handled the same way. The position is checked against the
                // details bounds: with three details, pos 3 or -1 does nothing. Otherwise the
                // item's link opens, behind a login interceptor when isLogin is set, and the click
                // is reported.
                mModuleConfig?.details?.let { details ->
                    if (it.pos > -1 && it.pos < details.size) {
                        details[it.pos].run {
                            DeeplinkHelper.navigation(
                                context as Activity, link,
                                if (isLogin) LoginInterceptor() else null
                            )
                            reportItemClick(it.pos, this)
                        }
                    }
                }
            }

            513 -> {
                mModuleConfig?.details?.let { details ->
                    if (it.pos > -1 && it.pos < details.size) {
                        details[it.pos].run {
                            DeeplinkHelper.navigation(
                                context as Activity, link,
                                if (isLogin) LoginInterceptor() else null
                            )
                            reportItemClick(it.pos, this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives per-item bind events from the layout; only type 8448 is acted on, and any other
     * type is ignored.
     */
    private val bindListener = object : IOStoreCompentBindListener {
        override fun onComponentBind(
            itemView: View,
            type: Int,
            position: Int,
            detailId: Long,
            reportData: Any?
        ) {
            LogUtils.log("CommunityLanternViewHolder", "onBindView 2222  position: $position")
            when (type) {
                // item exposure
                8448 -> {
                    // Exposures seen while hidden are stored together with their item view and
                    // reported later by onShownChanged.
                    if (shown) {
                        reportItemExposure(position, itemView)
                    } else {
                        mPendingItems.add(position to itemView)
                    }
                }
            }
        }

    }

    /**
     * item曝光
     */
    private fun reportItemExposure(position: Int, view: View) {
        // Builds the exposure event from the module fields in mReportData and the title and
        // secondTitle of the item at position. A position outside details gives an empty name and
        // id instead of failing.
        val pageAndTab = mReportData.pageName + mReportData.tabName//页面名 + tab
        val moduleCode = mReportData.moduleCode // 模块编码
        val omsId = mReportData.omsId
        val moduleName = mReportData.moduleName // 模块名称
        val moduleId = mReportData.moduleId // 模块Id
        // The module position comes from a tag on the item view passed in, and is "-1" when the
        // view is not tagged.
        val modulePos = view.getTag(R.id.community_home_item_pos_key)?.toString() ?: "-1" // 模块坐标
        val modulePropotion = mReportData.weight //模块权重
        val contentName = mModuleConfig?.details?.getOrNull(position)?.title ?: ""// 内容title为灯带的标题
        val contentForeignId = mModuleConfig?.details?.getOrNull(position)?.secondTitle ?: ""// 内容id

        reportExposure(
            firstPath = pageAndTab,
            secondPath = moduleCode,
            code = omsId,
            moduleName = moduleName,
            moduleId = moduleId,
            adPosition = modulePos,//模块
            weight = modulePropotion,//模块权重
            adTitle = contentName ,//内容名称 （轮播图名称/九宫格图片标题）
            adDetail = contentForeignId ,//内容id
            view = view
        )
    }


    /**
     * item点击
     */
    private fun reportItemClick(position: Int, data: ItemDetailBean) {
        // Uses the same module fields as exposure, but the content comes from the clicked bean
        // itself and the link is included. Empty strings replace a null title, secondTitle or
        // link.
        val pageAndTab = mReportData.pageName + mReportData.tabName//页面名 + tab
        val moduleCode = mReportData.moduleCode // 模块编码
        val omsId = mReportData.omsId
        val moduleName = mReportData.moduleName // 模块名称
        val moduleId = mReportData.moduleId // 模块Id
        // Unlike exposure, the tag is read from the holder's own itemView rather than from the
        // child item view.
        val modulePos = itemView.getTag(R.id.community_home_item_pos_key)?.toString() ?: "-1" // 模块坐标
        val modulePropotion = mReportData.weight //模块权重
        val materialTitle = data.title ?: ""
        val contentForeignId = data.secondTitle ?: ""
        val linkUrl = data.link ?: ""
        reportContentClick(
            firstPath = pageAndTab,
            secondPath = moduleCode,
            code = omsId,
            moduleName = moduleName,
            moduleId = moduleId,
            adPosition = modulePos,//模块
            weight = modulePropotion,//模块权重
            contentId = contentForeignId ,//内容id
            adUrl = linkUrl ,//内容跳转链接
            adTitle = materialTitle
        )
    }

    /**
     * Factory that creates this holder for a parent list, passing along the caller's report
     * context.
     */
    companion object : CommunityHolderCreator {
        override fun createViewHolder(
            parent: ViewGroup,
            viewType: Int,
            reportData: ReportData
        ): BaseRViewHolder<ModuleConfigBean>? {
            // Inflates without attaching to the parent, leaving attachment to the list. The
            // layout's root must be an OStorePagingNavigationLayout, because bindData casts
            // itemView to it.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.widget_lantern_layout, parent, false)
            return CommunityLanternViewHolder(view, reportData)
        }

    }

}
