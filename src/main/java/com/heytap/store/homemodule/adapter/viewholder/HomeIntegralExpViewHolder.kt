/*
 * Shows the home-page points expansion module by handing a list of activity ids to
 * OStoreIntegralExpView and wiring the view's callbacks back into the home page. bindData keeps
 * the bound bean in mData, joins the detail activity ids into a comma string with an id-to-name
 * map, and passes exposure, click and visibility callbacks to the view. Clicks are routed through
 * clickAction, which either jumps to the header's more link or records click tracking, reading
 * both mData and the base holder's data. Visibility reports from the view collapse or restore the
 * item's layout params, and refreshData asks the view to reload its lists.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.IntegralExpEntity
import com.heytap.store.business.component.entity.IntegralExpInfoEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.view.OStoreIntegralExpView
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.IHomeViewRefresh
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.statistics.trackIntegralClick
import com.heytap.store.homemodule.utils.jumpWithLogin
import com.heytap.store.homemodule.utils.toHeaderInfo
import com.heytap.store.platform.tools.LogUtils

class HomeIntegralExpViewHolder(
    itemView: View,
    private val tabName: String,
    val omsId: String
) : BaseRViewHolder<HomeDataBean>(itemView), IHomeViewRefresh {


    /**
     * The lambda's data parameter shadows the holder's data, hence the this@ qualifier; ids other
     * than 1, 11 and 12 are ignored.
     */
    private val clickAction = { id: Int?, position: Int?, data: IntegralExpInfoEntity? ->
        when (id) {
            1 -> {
                //点击“全部”按钮
                val login =
                    this@HomeIntegralExpViewHolder.data?.headerInfo?.moreIsLogin
                val url = this@HomeIntegralExpViewHolder.data?.headerInfo?.moreLink
                // Without a more link nothing happens; with moreIsLogin true the jump goes through
                // LoginInterceptor, otherwise no interceptor is passed. The context must be an
                // Activity or the cast throws.
                if (url != null) {
                    jumpWithLogin(
                        context = context as Activity,
                        url,
                        if (login == true) {
                            LoginInterceptor()
                        } else {
                            null
                        }
                    )
                }
            }
            // Ids 11 and 12 send the same tracking event and differ only in hit_btn, a fixed label
            // for the expand button versus the item's result message for 12. Both skip tracking
            // when no item is given, and a missing seq becomes -999999.
            11 -> {
                if (data != null) {
                    //点击积分膨胀按钮
                    trackIntegralClick(
                        com = StoreExposureUtils.getModuleName(
                            context,
                            tabName,
                            mData?.title
                        ),
                        resources_id = mData?.id?.toString() ?: "",
                        resources_position = position.toString(),
                        activity_id = data.activityId,
                        activity_name = data.activityName,
                        activity_type = data.drawDesc ?: "",
                        hit_btn = "点积分膨胀按钮",
                        oms_id = omsId,
                        top_position = this@HomeIntegralExpViewHolder.data?.seq ?: -999999,
                        create_source = "积分膨胀组件",
                        draw_status = data.expandMultiple.toString()
                    )
                }
            }
            12 -> {
                if (data != null) {
                    trackIntegralClick(
                        com = StoreExposureUtils.getModuleName(
                            context,
                            tabName,
                            mData?.title
                        ),
                        resources_id = mData?.id?.toString() ?: "",
                        resources_position = position.toString(),
                        activity_id = data.activityId,
                        activity_name = data.activityName,
                        activity_type = data.drawDesc ?: "",
                        hit_btn = data.getResultMessage,
                        oms_id = omsId,
                        top_position = this@HomeIntegralExpViewHolder.data?.seq ?: -999999,
                        create_source = "积分膨胀组件",
                        draw_status = data.expandMultiple.toString()
                    )
                }

            }
        }
    }

 /**
  * Set at the start of bindData and read by clickAction for the module title and resource id.
  */
 private   var mData: HomeDataBean? = null

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        mData = data
        val map = mutableMapOf<String, String>()
        // For details with ids a and b this yields "a,b": each id is followed by a comma and the
        // final one is cut off. A repeated id appears twice in the string, but the map keeps only
        // the last name for it. Null or empty details give an empty string.
        val activityIds = if (data?.details?.isNotEmpty() == true) {
            val activityIdBuilder = StringBuilder()
            data.details?.forEach {
                activityIdBuilder.append(it.creditsExpansionActivityId + ",")
                map[it.creditsExpansionActivityId] = it.creditsExpansionActivityName
            }
            activityIdBuilder.toString().subSequence(0, activityIdBuilder.length - 1).toString()
        } else ""

        val entity = IntegralExpEntity(
            headerInfo = data.toHeaderInfo(),
            id = activityIds,
            nameMap = map
        )
        // If the root is not an OStoreIntegralExpView, nothing is bound and no callbacks are
        // registered.
        val oStoreIntegralExpItemView = itemView as? OStoreIntegralExpView
        oStoreIntegralExpItemView?.bindData(
            entity, false,
            object : IOStoreCompentBindListener {
                override fun onComponentBind(
                    v: View,
                    type: Int,
                    position: Int,
                    resourceId: Long,
                    item: Any?
                ) {
                    // Exposure is attached only for IntegralExpInfoEntity items; other bound items
                    // get none.
                    if (item != null && item is IntegralExpInfoEntity) {
                        v.attachHomeExposure(
                            com = StoreExposureUtils.getModuleName(context, tabName, data?.title ?: ""),
                            activity_id = item.activityId,
                            activity_name = item.activityName,
                            draw_status = item.expandMultiple.toString(),
                            activity_type = item.drawDesc ?: "",
                            resource_id = data?.id?.toString() ?: "",
                            resources_position = position.toString(),
                            oms_id = omsId,
                            top_position = data?.seq ?: -999999,
                            create_source = "积分膨胀组件"
                        )
                    }
                }
            },
            clickAction = clickAction
        ) {
            // The boolean reported by the view is passed on to collapse or restore this item.
            updateLayoutVisibility(it)
        }
    }
    private fun updateLayoutVisibility(visible: Boolean) {

        // Only RecyclerView.LayoutParams are changed; any other type or null params leave the view
        // untouched.
        itemView.layoutParams?.let {
            if (it is RecyclerView.LayoutParams){
                return@let it
            }
            null
        }?.also {
            if (visible) {
                it.topMargin = itemView.context.resources.getDimension(R.dimen.pf_home_base_item_content_padding_vertical)
                    .toInt()
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // Zero size and margin make the hidden item take no space in the list.
                it.topMargin = 0
                it.height = 0
                it.width = 0
            }
            // Reassigning the params is what makes the view request a new layout with the changed
            // values.
            itemView.layoutParams = it
        }
    }

    /**
     * Called through IHomeViewRefresh; it only acts when the root is an OStoreIntegralExpView.
     */
    override fun refreshData() {
        LogUtils.log("首页积分膨胀", "数据刷新")
        (itemView as? OStoreIntegralExpView)?.reloadInfoLists()

    }

    companion object: HolderCreator{
        /**
         * Inflates without attaching to the parent, leaving that to RecyclerView, and takes
         * tabName and omsId from the home environment for tracking.
         */
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ) = HomeIntegralExpViewHolder(
            itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.pf_home_integral_exp_layout,
                    parent, false
                ),
            tabName = homeEnvironment.tabName,
            omsId = homeEnvironment.omsId
        )
    }
}
