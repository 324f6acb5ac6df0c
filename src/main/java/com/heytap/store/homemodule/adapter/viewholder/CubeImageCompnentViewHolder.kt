/*
 * A RecyclerView view holder that shows a picture-cube home module inside an OStorePicCube view
 * and reports clicks and exposure for it. bindData stores the item in currentData and then calls
 * refreshCube, which builds a PicCubeEntity and passes it to the view together with clickAction
 * and bindListener. The view calls back into those two objects: clicks are routed to navigate with
 * a "storeapp_ad_clk" sensors event, and bind events of type 4 attach exposure tracking. Both
 * callbacks read currentData and the tab fields, so they always describe the most recently bound
 * item.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.PicCubeEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.view.OStorePicCube
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.utils.navigate
import com.heytap.store.homemodule.utils.toHeaderInfo
import com.heytap.store.homemodule.utils.toPicCubeDetails
import com.heytap.store.platform.tools.LogUtils

class CubeImageCompnentViewHolder(
    itemView: View,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = "",
    private val tabPosition: Int = -1,
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {

    /**
     * Null when the inflated view is not an OStorePicCube, in which case setData and
     * setHeaderColor are skipped.
     */
    val picCube = itemView as? OStorePicCube
    private var currentData: HomeDataBean? = null


    // index 1: header "more" click, index 6: click on a cube item
    private val clickAction: (Int, Int, Int) -> Unit = { index: Int, adIndex: Int, type: Int ->
        when (index) {
            1 -> {
                // The same fallback text is used for both adName and adId below.
                val moreText = data?.headerInfo?.moreText ?: "   "
                val moreIsLogin = data?.headerInfo?.moreIsLogin ?: false
                navigate(
                    context as Activity,
                    data?.headerInfo?.moreLink,
                    if (moreIsLogin) LoginInterceptor() else null,
                ) {
                    // Builds the click event in the block handed to navigate; the module name here
                    // uses the base holder's data title, not currentData.
                    SensorsBean().apply {
                        setValue(
                            "module",
                            StoreExposureUtils.getModuleName(this@CubeImageCompnentViewHolder.context,
                                tabName, data?.title)
                        )
                        setValue("adName", moreText)
                        setValue("adId", moreText)
                        setValue("code", omsId)
                        // Uses -999999 as the weight when nothing has been bound yet.
                        setValue("weight", currentData?.seq ?: -999999)
                        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)
                    }
                }
            }
            6 -> {
                currentData?.details?.let {
                    // An index past the end of details is ignored, e.g. three details and adIndex
                    // 3 produce no click.
                    if (adIndex < it.size) {
                        // The callback's third argument is reported as adPosition.
                        handleCubeClick(it[adIndex], type)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * A null detail does nothing.
     */
    private fun handleCubeClick(adProfoundInfo: HomeItemDetail?, adPosition: Int) {
        adProfoundInfo?.let {
            navigate(context as Activity, it.link,
                if (it.isLogin) LoginInterceptor() else null) {
                SensorsBean().apply {
                    setValue("module",
                        StoreExposureUtils.getModuleName(context, tabName, currentData?.title))
                    // With no bound data this records the string "null", because toString on a
                    // null receiver returns "null".
                    setValue("module_code", currentData?.id.toString())
                    setValue("weight", "-1")
                    setValue("toolid", "0000")
                    setValue("adId", it.goodsForm?.skuId.toString())
                    setValue("adName", it.title)
                    setValue("adPosition", adPosition)
                    setValue("addetail", StoreExposureUtils.getAdDetail(it))
                    setValue("code", omsId)
                    setValue("weight", currentData?.seq ?: -999999)
                    if (it.transparent.isNotEmpty()) {
                        setValue("transparent", it.transparent)
                    }
                    // Item fields are only added for holders with a section id; skuId -1 gives
                    // "others", any other value, including a null skuId, gives "goods".
                    if (sectionId.isNotEmpty()) {
                        setValue("item_id", it.goodsForm?.skuId.toString())
                        setValue("item_type", if (it.goodsForm?.skuId == -1L)
                            "others" else "goods")
                        setValue("is_recommendation", false)
                    }
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)
                }
            }
        }
    }

    /**
     * Only bind events of type 4 are handled; every other type is ignored.
     */
    private val bindListener = object : IOStoreCompentBindListener {
        override fun onComponentBind(
            itemView: View,
            type: Int,
            position: Int,
            id: Long,
            data: Any?,
        ) {
            // type 4: attach exposure tracking to the bound view
            if (type == 4) {
                // Missing data gives an empty module code here, unlike the "null" string sent on
                // click.
                attachHomeExposure(itemView,
                    module = StoreExposureUtils.getModuleName(context,
                        tabName, currentData?.title ?: ""),
                    moduleCode = currentData?.id?.toString() ?: "",
                    omsId = omsId,
                    weight = currentData?.seq ?: -999999,
                )
            }
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        // currentData is set before refreshCube so that callbacks from the view read this item.
        currentData = data
        refreshCube(data)
    }

    /**
     * Failures while recoloring the header are reported and logged instead of being thrown to the
     * caller.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            picCube?.setHeaderColor(color)
        } catch (e: Exception) {
            reportException(e)
            LogUtils.e(TAG,
                "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    fun refreshCube(data: HomeDataBean?) {
        // The first argument is true only when isTopMargin equals 0; a missing styleInfo gives
        // false.
        picCube?.setData(
            PicCubeEntity(
                data?.styleInfo?.isTopMargin == 0,
                data?.styleInfo?.backgroundPic,
                data.toHeaderInfo(),
                data.toPicCubeDetails()
            ).apply {
                // Captures the adapter position at bind time, so it can be stale if items move
                // without a rebind.
                adaptPosition = adapterPosition
                this.tabPosition = this@CubeImageCompnentViewHolder.tabPosition
            }, clickAction, bindListener
        )
    }

    /**
     * Factory used by the adapter; sectionId keeps its empty default here, so clicks from these
     * holders carry no item fields.
     */
    companion object : HolderCreator {
        private const val TAG = "CubeImageViewHolder"

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int,
        ): BaseRViewHolder<HomeDataBean>? {
            return CubeImageCompnentViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_cube_component_layout, parent, false),
                homeEnvironment.tabName, homeEnvironment.omsId,
                tabPosition = homeEnvironment.tabPosition)
        }
    }
}
