/*
 * Shows cube rows, each a horizontal row of images, and handles clicks on them. Each bind copies
 * the module fields into the holder before it builds the row, because the holder reads them for
 * exposure tracking. A click takes the CubeItem from the image's tag, opens its link, adding a
 * login check when the content asks for it, and sends an ad-click event.
 */
package com.oppo.store.home.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.db.entity.bean.cube.CubeItem
import com.oppo.store.db.entity.bean.cube.CubeRow
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.home.R
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class CubeImageAdapter(
    var context: Context,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = "",
) : RecyclerView.Adapter<CubeItemViewHolder>() {
    private val cubeRows = ArrayList<CubeRow>()
    var moduleName = ""
    var moduleCode = ""
    override fun getItemCount(): Int {
        return cubeRows.size
    }

    override fun onBindViewHolder(holder: CubeItemViewHolder, position: Int) {
        // A position outside cubeRows binds nothing.
        if (NullObjectUtil.hasItemAt(cubeRows, position)) {
            holder.moduleName = moduleName
            holder.tabName = tabName
            holder.moduleCode = moduleCode
            holder.renderCubeItems(cubeRows[position], clickListener)
        }
    }

    /**
     * Views without a CubeItem tag or with no content are ignored.
     */
    private val clickListener = View.OnClickListener {
        val item = it.tag as? CubeItem
        item?.content?.apply {
            val interpreter = DeepLinkInterpreter(
                link,
                if (this.isLogin) LoginInterceptor()
                else null
            )
            // The adapter's context must be an Activity, or this cast throws ClassCastException.
            interpreter.navigate(context as Activity, null)
            val sensorBean = SensorsBean()
            sensorBean.setValue(
                "module",
                StoreExposureUtils.getModule(
                    it.context,
                    tabName,
                    moduleName
                )
            )
            sensorBean.setValue("module_code", moduleCode)
            sensorBean.setValue("weight", "-1")
            sensorBean.setValue("toolid", "0000")
            // When goodsForm is null, Kotlin's toString on the null skuId sends the text "null".
            sensorBean.setValue("adId", this.goodsForm?.skuId.toString())
            sensorBean.setValue("adName", title)
            sensorBean.setValue("adPosition", item.originalPosition.toString())
            sensorBean.setValue("addetail", StoreExposureUtils.getAdDetail(this))
            // The item fields are sent only when a sectionId was given.
            if (sectionId.isNotEmpty()) {
                sensorBean.setValue("item_id", this.goodsForm?.skuId.toString())
                sensorBean.setValue(
                    "item_type",
                    if (this.goodsForm != null && this.goodsForm?.skuId == -1L) "others" else "goods"
                )
                sensorBean.setValue("is_recommendation", false)
            }
            StatisticsUtil.trackSensorsEvent(
                "storeapp_ad_clk",
                sensorBean
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CubeItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_cube_item_layout, parent, false)
        return CubeItemViewHolder(view)
    }

    /**
     * Rows are copied, so later edits to the caller's list do not show until setData runs again,
     * and every row is rebound.
     */
    fun setData(list: MutableList<CubeRow>) {
        this.cubeRows.clear()
        this.cubeRows.addAll(list)
        notifyDataSetChanged()
    }
}
