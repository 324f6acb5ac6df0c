/*
 * Shows a trade-in card for the user's device: device image, name, top recycle price and an
 * optional subsidy line. bindData fills the views and sets this holder as the click listener on
 * four views. onClick then decides by the clicked view whether to open the product link or the
 * recycle link. After that it sends a module-click statistics event that carries the bound item's
 * name and amounts.
 */
package com.oppo.store.own.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.DeviceRecycleBean
import com.oppo.store.own.R
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class DeviceRecycleHolder(itemView: View) : BaseRViewHolder<DeviceRecycleBean.Data>(itemView), View.OnClickListener {

    var deviceIcon: ImageView = getView(R.id.iv_device_icon)
    var productName: TextView = getView(R.id.tv_title)
    var subsidyText: TextView = getView(R.id.tv_yuan_subsidy)
    var price: TextView = getView(R.id.tv_yuan)
    var takeDeviceText: TextView = getView(R.id.tv_take_device)
    var titleLabel: TextView = getView(R.id.tv_title_label)
    var recycleBottom: View = getView(R.id.recycle_bottom)

    val recycleButton: View = getView(R.id.btn_recycle)

    override fun bindData(bean: DeviceRecycleBean.Data) {
        super.bindData(bean)
        // A showName of 1 shows both the title label and the bottom area; any other value hides
        // them.
        if (bean.showName == 1) {
            titleLabel.text = bean.title
            titleLabel.visibility = View.VISIBLE
            recycleBottom.visibility = View.VISIBLE
        } else {
            titleLabel.visibility = View.GONE
            recycleBottom.visibility = View.GONE
        }
        productName.text = bean.productName

        val productLogo = bean.productLogo
        ImageLoader.load(productLogo)
                .placeholder(R.color.base_card_bg)
                .into(deviceIcon)

        price.text = DecimalFormatUtils.formatPrice(bean.recyclePrice)

        // The subsidy line only appears when discountMoney is 1 or more. For example, 0 hides it
        // and 50 shows it.
        if (bean.discountMoney < 1) {
            subsidyText.visibility = View.GONE
        } else {
            // The resource string is a format pattern that gets the formatted subsidy amount.
            val string = context.resources.getString(R.string.recycle_subsidy_desc)
            val subsidyDesc = String.format(
                    string,
                    DecimalFormatUtils.formatPrice(bean.discountMoney)
            )
            subsidyText.text = subsidyDesc
            subsidyText.visibility = View.VISIBLE
        }

        // All four views route to onClick below, which tells them apart by identity.
        recycleButton.setOnClickListener(this)
        productName.setOnClickListener(this)
        takeDeviceText.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val activity = ViewUtil.getActivity(context)
        val bean = SensorsBean()
        bean.setValue("module", "我的-以旧换新")
        // The name and "take device" text open productLink. The card itself and the button open
        // recycleLink. An empty link skips navigation but still records the click.
        if (v == productName || v == takeDeviceText) {
            if (!TextUtils.isEmpty(data?.productLink)) {
                if (activity != null) {
                    DeepLinkInterpreter(
                            data?.productLink)
                            .navigation(activity, null)
                }
            }
            bean.setValue("attach", "本机")
        } else if (v == itemView || v == recycleButton) {
            if (!TextUtils.isEmpty(data?.recycleLink)) {
                if (activity != null) {
                    DeepLinkInterpreter(data?.recycleLink).navigation(activity, null)
                }
            }
            bean.setValue("attach", "去回收")
        }
        // The detail reads like "name;最高可卖价格1200;补贴价格100". A null field is appended as the text
        // "null".
        val detail = StringBuilder()
                .append(data?.productName)
                .append(";")
                .append("最高可卖价格")
                .append(data?.recyclePrice)
                .append(";")
                .append("补贴价格")
                .append(data?.discountMoney)
        bean.setValue("attach2", detail.toString())
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean)
    }
}
