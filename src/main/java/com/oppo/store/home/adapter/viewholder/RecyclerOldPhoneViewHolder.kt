/*
 * Renders a trade-in card for an old device and reports its analytics. Each bind copies the bound
 * DeviceRecycleBean into the inflated views and registers an exposure on the item view. Clicks on
 * the whole card and on the replace button each report a click event, then open a deep link (the
 * recycle link or the product link) from the bound item. Both clicks write into one shared
 * SensorsBean, so each event overwrites the keys of the one before.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.DeviceRecycleBean
import com.oppo.store.home.R
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.widget.LoadImageView
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "RecyclerOldPhoneView"
/**
 * Items are TypeWithValue wrappers whose value.data holds the DeviceRecycleBean shown here.
 */
class RecyclerOldPhoneViewHolder constructor(itemRootView: View): BaseRViewHolder<TypeWithValue<DeviceRecycleBean>>(itemRootView) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecyclerOldPhoneViewHolder {
            // Inflates with attachToRoot false so the RecyclerView can attach the view itself.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.home_recycler_old_phone_item_view, parent, false)
            return RecyclerOldPhoneViewHolder(itemView)
        }
    }
    private val tipsView: TextView = itemView.findViewById(R.id.tv_recycler_tips)
    private val titleView: TextView = itemView.findViewById(R.id.tv_recycler_title)
    private val replaceView: TextView = itemView.findViewById(R.id.tv_replace_device)
    private val deviceImageView: LoadImageView = itemView.findViewById(R.id.iv_recycler_device_img)
    private val priceView: TextView = itemView.findViewById(R.id.tv_recycler_price)
    private val subsidyView: TextView = itemView.findViewById(R.id.tv_recycler_subsidy)

    private val sensorsBean = SensorsBean()

    init {
        itemView.setOnClickListener {
            // Click handlers read whatever item was bound last, through a safe call.
            data?.apply {
                reportClickEvent("去回收")
                val data = this.value.data
                val interpreter = DeepLinkInterpreter(data.recycleLink)
                // The cast requires the item view's context to be an Activity; any other context
                // throws ClassCastException here.
                interpreter.open(itemView.context as Activity, null)
            }
        }
        replaceView.setOnClickListener {
            data?.apply {
                reportClickEvent("更换机型")
                val data = this.value.data
                val interpreter = DeepLinkInterpreter(data.productLink)
                interpreter.open(itemView.context as Activity, null)
            }
        }
    }

    override fun bindData(itemValue: TypeWithValue<DeviceRecycleBean>) {
        super.bindData(itemValue)
        data.value.data.apply {
            // Only showName 1 shows the tips line; any other value hides it, though its text is
            // still set.
            if (showName == 1) {
                tipsView.visibility = View.VISIBLE
            }else {
                tipsView.visibility = View.GONE
            }
            tipsView.text = this.title
            titleView.text = this.productName
            deviceImageView.loadUrl(productLogo).display()
            priceView.text = DecimalFormatUtils.formatPrice(recyclePrice)
            // A discount below 1 hides the subsidy line, so 0.5 is hidden and 1 is shown; the text
            // is set either way.
            subsidyView.visibility = if (discountMoney < 1) View.GONE else View.VISIBLE
            subsidyView.text = "含活动补贴 ￥${DecimalFormatUtils.formatPrice(discountMoney)}"
        }
        // Runs on every bind, so a recycled holder re-registers exposure with the new item's
        // attach text.
        reportExposure()
    }

    /**
     * Returns the same instance that each click mutates, holding the values from the latest click.
     */
    fun getSensorsBean(): SensorsBean {
        return sensorsBean
    }
    private fun reportExposure() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("module", "首页-以旧换新")
            jsonObject.put("attach", buildAttachInfo())
            // A JSONException is swallowed, and then no exposure is registered for this bind.
            ExposureUtil.setExposure(itemView, Exposure("storeapp_module_exp", jsonObject))
        } catch (e: JSONException) {
        }
    }

    /**
     * Joins name, highest price and subsidy with semicolons, e.g. "X;最高可卖价格1200;补贴价格100"; a null
     * field is appended as the text "null".
     */
    private fun buildAttachInfo(): String {
        val builder = StringBuilder()
        builder.append(data?.value?.data?.productName).append(";")
            .append("最高可卖价格").append(data?.value?.data?.recyclePrice).append(";")
            .append("补贴价格").append(data?.value?.data?.discountMoney)
        return builder.toString()
    }

    private fun reportClickEvent(name: String) {
        sensorsBean.apply {
            setValue("module", "首页-以旧换新")
            // attach holds which control was tapped, and attach2 holds the product summary.
            setValue("attach", name)
            setValue("attach2", buildAttachInfo())
        }
        StatisticsUtil.trackSensorsEvent("storeapp_module_clk", sensorsBean)
    }
}
