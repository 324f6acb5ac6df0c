/*
 * Shows a trade-in and recycling card in the home feed by pulling one business item out of a
 * nested HomeDataBean and handing it to an OStoreChangeNewView. The companion creates holders from
 * the container layout, using the tab name and omsId from HomeEnvironment. bindData copies the
 * module header into a fresh OStoreHeaderInfo and builds an OStoreChangeNewEntity. It passes both
 * to the view with click and exposure callbacks that report module events. The last bound data is
 * kept in the companion, so all instances share it, and the callbacks read it when they fire
 * rather than when they are created.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreChangeNewEntity
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.view.OStoreChangeNewView
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.trackModuleEvent
import com.heytap.store.homemodule.utils.inflate
import com.heytap.store.home.R

/**
 * 以旧换新和回收换钱模块
 */
class HomeRecycleViewHolder(
    view: View,
    private val moduleName: String,
    private val omsId: String
) : BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {

    companion object : HolderCreator {
        private const val TAG = "HomeRecycleViewHolder"
        /**
         * Written on each bindData and read by both tracking lambdas; because it lives in the
         * companion, a later bind on any holder changes what earlier holders' callbacks report.
         */
        private var currentData: HomeDataBean? = null

        /**
         * Uses the environment's tab name as the module name for tracking keys; it always returns
         * a holder even though the type allows null.
         */
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? = HomeRecycleViewHolder(
            inflate(R.layout.pf_home_store_recycler_item_container, parent),
            homeEnvironment.tabName,
            homeEnvironment.omsId
        )
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        itemView.setMarginInList()
        currentData = data
        // Takes the first entry at each level,
        // details[0].cardSpecialInfo.cardSpecialDetails[0].businessDetails[0]; a null or empty
        // list at any level yields null, which later hides the item.
        val itemData = data?.details?.getOrNull(0)?.cardSpecialInfo?.cardSpecialDetails?.getOrNull(0)?.businessDetails?.getOrNull(0)
        // The exposure callback builds a "name;max sell price;subsidy price" text and sends it
        // with the device fields, using blanks for null ones, under the module exposure event
        // name.
        val exposureAction: (OStoreChangeNewEntity) -> Unit = {
            val text = "${it.productName};最高可卖价格${it.maxSellPrice};补贴价格${it.subsidyPrice}"
            trackModuleEvent(
                StoreExposureUtils.getModuleKey(context, arrayOf(moduleName, currentData?.title)),
                currentData?.title ?: "",
                currentData?.componentCode,
                currentData?.moduleCode,
                text,
                it.deviceName ?: "",
                it.deviceType ?: "",
                it.deviceModel ?: "",
                it.deviceBrand ?: "",
                "storeapp_module_exp",
            )
        }
        // The click callback sends the same payload plus a scene code: sceneType 1 gives "01" with
        // the recycle label, and any other value, for example 2, gives "02" with the switch-device
        // label.
        val clickAction: (OStoreChangeNewEntity, Int) -> Unit = { it, sceneType ->
            val text = "${it.productName};最高可卖价格${it.maxSellPrice};补贴价格${it.subsidyPrice}"
            trackModuleEvent(
                StoreExposureUtils.getModuleKey(context, arrayOf(moduleName, currentData?.title)),
                currentData?.title ?: "",
                currentData?.componentCode,
                currentData?.moduleCode,
                text,
                it.deviceName ?: "",
                it.deviceType ?: "",
                it.deviceModel ?: "",
                it.deviceBrand ?: "",
                "storeapp_module_clk",
                if (sceneType == 1) "01" else "02",
                if (sceneType == 1) "回收换钱" else "切换设备"
            )
        }
        // The receiver may be null, so the entity is still built with null item fields; it is only
        // handed to the view when itemData is non-null.
        itemData.run {
            val itemHeaderInfo = data?.headerInfo
            // A header copy exists only when the module has headerInfo; otherwise the header
            // assignment on the entity below is skipped and the entity keeps its own default.
            val headerInfo = if (itemHeaderInfo == null) null
            else OStoreHeaderInfo()
            itemHeaderInfo?.run {
                headerInfo?.colorScroll = this.colorScroll
                headerInfo?.colorTitle = this.colorTitle
                headerInfo?.isShowMore = this.isShowMore
                headerInfo?.isShowPic = this.isShowPic
                headerInfo?.moreLink = this.moreLink
                headerInfo?.moreIsLogin = this.moreIsLogin
                headerInfo?.moreText = this.moreText
                headerInfo?.pic = this.pic
                headerInfo?.picField = this.picField
                headerInfo?.picJson = this.picJson
                headerInfo?.picJsonField = this.picJsonField
                headerInfo?.picLink = this.picLink
                headerInfo?.styleFillet = this.styleFillet
                headerInfo?.title = this.title
                headerInfo?.titleShow = this.titleShow
                headerInfo?.titleStyle = this.titleStyle
                headerInfo?.picTitle = this.picTitle
                headerInfo?.pendantShow = this.pendantShow
                // 添加角标
                headerInfo?.advertPendantInfo = if (this == null) null else HeaderAdvertPendantInfo()
                // run is called on a possibly null pendant, so when the source has no pendant,
                // every copied pendant field on the new object is set to null.
                this?.advertPendantInfo.run {
                    headerInfo?.advertPendantInfo?.id = this?.id
                    headerInfo?.advertPendantInfo?.pendantIcon = this?.pendantIcon
                    headerInfo?.advertPendantInfo?.pendantStyle = this?.pendantStyle
                    headerInfo?.advertPendantInfo?.pendantText = this?.pendantText
                    headerInfo?.advertPendantInfo?.pendantLinks = this?.pendantLinks
                    headerInfo?.advertPendantInfo?.pendantLogin = this?.pendantLogin
                }
            }
            // Every field comes from the business item except recycleUseScene, which is read from
            // the module's styleInfo.
            val entity = OStoreChangeNewEntity().let {
                if (headerInfo != null) it.headerInfo = headerInfo
                it.maxSellPrice = this?.maxSellPrice
                it.picUrl = this?.url
                it.productName = this?.productName
                it.recycleLink = this?.recycleLink
                it.currentDevice = this?.currentDevice
                it.subsidyPrice = this?.subsidyPrice
                it.recycleUseScene = data?.styleInfo?.recycleUseScene
                it.deviceName = this?.deviceName
                it.deviceType = this?.deviceType
                it.deviceBrand = this?.deviceBrand
                it.deviceModel = this?.deviceModel
                it.prefix = this?.prefix
                it.subsidyText = this?.subsidyText
                it
            }
            // With no item the view is not rebound and is hidden instead. Binding is also
            // skipped when the root is not an OStoreChangeNewView.
            itemView.visibility = if (itemData != null) View.VISIBLE else View.GONE
            // The view's exposure callback may pass null, and only non-null entities are tracked.
            if (itemData != null) {
                (itemView as? OStoreChangeNewView)?.bindData(entity, clickAction) { it?.let(exposureAction) }
            }
        }
    }

}
