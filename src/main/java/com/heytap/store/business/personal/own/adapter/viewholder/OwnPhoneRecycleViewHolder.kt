/*
 * Shows the phone trade-in card on the personal page. The companion inflates the card layout.
 * bindData takes the first business detail nested inside the first card detail and copies it, the
 * header info and the recycle scene into an OStoreChangeNewEntity. It binds that entity to the
 * item view when the view is an OStoreChangeNewView, together with two click callbacks that report
 * through DataReortUtil. The bean is kept in homeData so the callbacks read the title and codes of
 * the latest bind when a click happens.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreChangeNewEntity
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.view.OStoreChangeNewView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.own.utils.DataReortUtil

class OwnPhoneRecycleViewHolder(itemView: View) : BaseRViewHolder<HomeDataBean>(itemView) {

    /**
     * Read by the click lambdas when they run, not when they are made. After a rebind they report
     * the new bean's title, component code and module code.
     */
    private var homeData: HomeDataBean? = null

    companion object : HolderCreator {
        private const val TAG = "OwnPhoneRecycleViewHolder"
        override fun createViewHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_personal_own_item_phone_recycle_layout, parent, false)
            return OwnPhoneRecycleViewHolder(view)
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        itemView.setMarginInList()
        homeData = data
        // Path is details[0].cardSpecialInfo.cardSpecialDetails[0].businessDetails[0], and only
        // the first entry of each list is used. Because of getOrNull and the safe calls, an empty
        // list or null anywhere in the path gives null, and that hides the card.
        val categoryItem = data?.details?.getOrNull(0)?.cardSpecialInfo?.cardSpecialDetails?.getOrNull(0)?.businessDetails?.getOrNull(0);
        val ostoreChangeNewEntity = OStoreChangeNewEntity()
        // Inside apply, this is the new OStoreHeaderInfo, so this@run is needed to read from the
        // source headerInfo. Without it, each assignment would copy the target's own field onto
        // itself.
        val headerInfoEntity = data?.headerInfo?.run {
            OStoreHeaderInfo().apply {
                colorScroll = this@run.colorScroll
                colorTitle = this@run.colorTitle
                isShowMore = this@run.isShowMore
                isShowPic = this@run.isShowPic
                moreLink = this@run.moreLink
                moreIsLogin = this@run.moreIsLogin
                moreText = this@run.moreText
                pic = this@run.pic
                picField = this@run.picField
                picJson = this@run.picJson
                picJsonField = this@run.picJsonField
                picLink = this@run.picLink
                styleFillet = this@run.styleFillet
                title = this@run.title
                titleShow = this@run.titleShow
                titleStyle = this@run.titleStyle
                picTitle = this@run.picTitle
                pendantShow = this@run.pendantShow
                // The pendant object is always created. When the source has no advertPendantInfo,
                // all of its fields are null.
                advertPendantInfo = HeaderAdvertPendantInfo().apply {
                    id = this@run.advertPendantInfo?.id
                    pendantIcon = this@run.advertPendantInfo?.pendantIcon
                    pendantStyle = this@run.advertPendantInfo?.pendantStyle
                    pendantText = this@run.advertPendantInfo?.pendantText
                    pendantLinks = this@run.advertPendantInfo?.pendantLinks
                    pendantLogin = this@run.advertPendantInfo?.pendantLogin
                }
            }
        }
        // With no headerInfo in the bean, the entity keeps whatever headerInfo a new
        // OStoreChangeNewEntity starts with.
        if (headerInfoEntity != null) {
            ostoreChangeNewEntity.headerInfo = headerInfoEntity
        }
        ostoreChangeNewEntity.maxSellPrice = categoryItem?.maxSellPrice
        ostoreChangeNewEntity.picUrl = categoryItem?.url
        ostoreChangeNewEntity.productName = categoryItem?.productName
        ostoreChangeNewEntity.recycleLink = categoryItem?.recycleLink
        ostoreChangeNewEntity.currentDevice = categoryItem?.currentDevice
        ostoreChangeNewEntity.subsidyPrice = categoryItem?.subsidyPrice
        // Taken from the bean's style info, not from the chosen item, so it is set even when the
        // item is missing.
        ostoreChangeNewEntity.recycleUseScene = data?.styleInfo?.recycleUseScene

        //  埋点字段
        ostoreChangeNewEntity.deviceName = categoryItem?.deviceName
        ostoreChangeNewEntity.deviceType = categoryItem?.deviceType
        ostoreChangeNewEntity.deviceBrand = categoryItem?.deviceBrand
        ostoreChangeNewEntity.deviceModel = categoryItem?.deviceModel
        ostoreChangeNewEntity.prefix = categoryItem?.prefix
        ostoreChangeNewEntity.subsidyText = categoryItem?.subsidyText

        // The view is bound only when a product item exists. Otherwise bindData is not called, and
        // the view is hidden so nothing from its last bind is shown.
        itemView.visibility = if (categoryItem != null) View.VISIBLE else View.GONE
        if (categoryItem != null) {
            (itemView as? OStoreChangeNewView)?.bindData(
                ostoreChangeNewEntity,
                { ostoreChangeNewItemClickBean, index ->
                    val productCont = ostoreChangeNewItemClickBean.productName + ";最高可卖价格" + ostoreChangeNewItemClickBean.maxSellPrice + ";补贴价格" +
                            ostoreChangeNewItemClickBean.subsidyPrice
                    // The index chooses the element code: 1 reports "01" with the first label, and
                    // any other index reports "02" with the second label. productCont joins name,
                    // max sell price and subsidy price with semicolons, and a null value appears
                    // as "null" in the text.
                    DataReortUtil.trackElementClick(
                        homeData?.title ?: "",
                        homeData?.componentCode,
                        homeData?.moduleCode,
                        productCont,
                        ostoreChangeNewItemClickBean.deviceName ?: "",
                        ostoreChangeNewItemClickBean.deviceType ?: "",
                        ostoreChangeNewItemClickBean.deviceModel ?: "",
                        ostoreChangeNewItemClickBean.deviceBrand ?: "",
                        "storeapp_module_clk",
                        if (index == 1) {
                            "01"
                        } else {
                            "02"
                        },
                        if (index == 1) {
                            "回收换钱"
                        } else {
                            "切换设备"
                        }
                    )
                },
                { ostoreChangeNewItemClickBean ->
                    val productCont = ostoreChangeNewItemClickBean?.productName + ";最高可卖价格" + ostoreChangeNewItemClickBean?.maxSellPrice + ";补贴价格" +
                            ostoreChangeNewItemClickBean?.subsidyPrice
                    // This callback gets a nullable bean. A null bean gives "null" parts in
                    // productCont and empty device fields. Unlike the first callback, it passes no
                    // event name, element code or label.
                    DataReortUtil.trackElementClick(
                        homeData?.title ?: "",
                        homeData?.componentCode,
                        homeData?.moduleCode,
                        productCont,
                        ostoreChangeNewItemClickBean?.deviceName ?: "",
                        ostoreChangeNewItemClickBean?.deviceType ?: "",
                        ostoreChangeNewItemClickBean?.deviceModel ?: "",
                        ostoreChangeNewItemClickBean?.deviceBrand ?: ""
                    )

                })
        }
    }
}
