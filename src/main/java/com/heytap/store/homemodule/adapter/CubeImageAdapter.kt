/*
 * Shows cube image rows, one CubeRow per adapter position, each drawn by a CubeItemViewHolder that
 * lays its images side by side. Data arrives through updateRows, and the tab and module names are
 * copied onto each holder when it is bound. Every image carries its CubeItem as its view tag; the
 * one shared click listener reads it back, opens the item's link (behind a login interceptor when
 * the item asks for login) and sends a storeapp_ad_clk event to Sensors statistics.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.cube.CubeItem
import com.heytap.store.homemodule.data.cube.CubeRow
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.jumpWithLogin

/**
 * 魔方图片分辨率自适应
 */
class CubeImageAdapter (var context: Context,
                var tabName:String ="",
                var omsId: String = "",
                var sectionId : String = "") : RecyclerView.Adapter<CubeItemViewHolder>()
{


    /**
     * Set by the caller; both stay blank unless assigned, and they are used in the click event and
     * copied to each holder on bind.
     */
    var moduleCode: String = ""
    var moduleName : String = ""

    private val cubeRows = ArrayList<CubeRow>()

    /**
     * A view whose tag is not a CubeItem, or an item with no content, is ignored: no jump and no
     * event.
     */
    private fun onCubeItemClick(v: View) {
        (v.tag as? CubeItem)?.let { cubeItem ->
             cubeItem.content?.let { cubeItemContent ->
                 //链接跳转
                 jumpWithLogin(context as Activity,cubeItemContent.link,if(cubeItemContent.isLogin) LoginInterceptor() else null)

                 //神策
                 val sensorsBean = SensorsBean().apply {
                     setValue(
                         "module", StoreExposureUtils.buildModuleName(
                             v.context, tabName, moduleName
                         )
                     )
                     setValue("module_code", moduleCode)
                     setValue("weight", "-1")
                     setValue("toolid", "0000")
                     setValue("adId", cubeItemContent.goodsForm?.skuId.toString())
                     setValue("adName", cubeItemContent.title)
                     // Uses the item's own originalPosition, not the adapter position of its row.
                     setValue("adPosition", cubeItem.originalPosition.toString())
                     setValue("addetail", StoreExposureUtils.getAdDetail(cubeItemContent))
                     // The item fields are sent only when a sectionId was given; for example, a
                     // skuId of -1 gives item_type "others", and any other skuId gives "goods".
                     if (sectionId.isNotEmpty()) {
                         setValue("item_id", cubeItemContent.goodsForm?.skuId.toString())
                         setValue("item_type", if (cubeItemContent.goodsForm?.skuId == -1L) "others" else "goods")
                         setValue("is_recommendation", false)
                     }
                     // An empty transparent value is left out of the event.
                     if (cubeItemContent.transparent.isNotEmpty()) {
                         setValue("transparent", cubeItemContent.transparent)
                     }

                 }
                 StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            }
        }
    }

    override fun getItemCount(): Int {
        return cubeRows.size
    }

    override fun onBindViewHolder(holder: CubeItemViewHolder, position: Int) {
        // A position outside the list is skipped, leaving the holder as it was.
        if(NullObjectUtil.isIndexInOfBounds(cubeRows,position)) {
            holder.moduleName = this.moduleName
            holder.tabName = this.tabName
            holder.moduleCode = this.moduleCode
            holder.bindCubeRow(cubeRows[position], onCubeItemClickListener)
        }
    }

    /**
     * A single listener serves every image in every row; the clicked view's tag tells the items
     * apart.
     */
    private val onCubeItemClickListener = View.OnClickListener { v ->
        onCubeItemClick(v)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CubeItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pf_home_cube_item_layout,parent,false)
        val holder =  CubeItemViewHolder(view)
        return holder
    }

    /**
     * The rows are copied, so later changes to the caller's list show only after another call;
     * notifyDataSetChanged then rebinds every row.
     */
    fun updateRows(list: MutableList<CubeRow>) {
        cubeRows.clear()
        cubeRows.addAll(list)
        notifyDataSetChanged()
    }

}
