/*
 * Shows the trade-in recycle card for one DeviceRecycleBean and reports it to statistics. bindData
 * fills the tips, title, image, recycle price and subsidy views from the bound item, then binds an
 * exposure event to the item view. Tapping the whole card or the replace button logs a click event
 * and then opens a deep link taken from the currently bound data. Click and exposure events share
 * buildAttachText, which joins the product name, recycle price and discount money of whatever item
 * is bound at that moment.
 */
package com.oppo.store.home.old.adapter.viewholder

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

/**
 * <p>
 *  以旧换新 回收卡片
 * </p>
 **/
class RecyclerOldPhoneViewHolder constructor(itemRootView: View) : BaseRViewHolder<TypeWithValue<DeviceRecycleBean>>(itemRootView) {
  // 标题
  private val tipsView = itemView.findViewById<TextView>(R.id.tv_recycler_tips)
  // 文案
  private val titleView = itemView.findViewById<TextView>(R.id.tv_recycler_title)
  // 去换购
  private val replaceButton = itemView.findViewById<TextView>(R.id.tv_replace_device)
  // 手机图
  private val deviceImage = itemView.findViewById<LoadImageView>(R.id.iv_recycler_device_img)
  // 回收价
  private val priceView = itemView.findViewById<TextView>(R.id.tv_recycler_price)
  // 补贴
  private val subsidyView = itemView.findViewById<TextView>(R.id.tv_recycler_subsidy)

  /**
   * One instance is reused for every click: reportClick overwrites its module, attach and attach2
   * keys each time, and getSensorsBean hands out this same object.
   */
  private val sensorsBean = SensorsBean()


  init {
    // Listeners are set once per holder and read itemData only when tapped, so they always act on
    // the item bound last.
    itemView.setOnClickListener(::onRecycleClick)
    replaceButton.setOnClickListener(::onReplaceClick)
  }

  /**
   * 去回收
   */
  private fun onRecycleClick(view: View) {
    // Does nothing before the first bind, while itemData is still null.
    itemData?.let {
      reportClick("去回收")
      val deeplink = DeepLinkInterpreter(it.value.data.recycleLink)
      deeplink.open(itemView.context as Activity, null)
    }
  }

  /**
   * 机型更换
   */
  private fun onReplaceClick(view: View) {
    itemData?.let {
      reportClick("更换机型")
      val deeplink = DeepLinkInterpreter(it.value.data.productLink)
      deeplink.open(itemView.context as Activity, null)
    }
  }

  /**
   * 上报曝光的信息
   */
  private fun reportExposure() {
    try {
      val params = JSONObject()
      params.put("module", "首页-以旧换新")
      // If building the params throws JSONException, the exception is swallowed and no exposure is
      // bound for this bind.
      params.put("attach", buildAttachText())
      val exposure = Exposure("storeapp_module_exp", params)
      ExposureUtil.bindExposure(itemView, exposure)
    } catch (e: JSONException) {
    }
  }

  /**
   * 构建上报的附加信息
   */
  private fun buildAttachText(): String {
    val sb = StringBuilder()
    val bean = itemData?.value?.data
    val productName = bean?.productName
    val recyclePrice = bean?.recyclePrice;
    val discountMoney = bean?.discountMoney
    // With no bound item each part is null and is appended as the text null.
    sb.append(productName).append(";").append("最高可卖价格")
        .append(recyclePrice).append(";").append("补贴价格")
        .append(discountMoney)
    return sb.toString()
  }

  private fun reportClick(attach: String?) {
    sensorsBean.setValue("module", "首页-以旧换新")
    sensorsBean.setValue("attach", attach)
    sensorsBean.setValue("attach2", buildAttachText())
    StatisticsUtil.trackEvent("storeapp_module_clk", sensorsBean)
  }

  override fun bindData(itemValue: TypeWithValue<DeviceRecycleBean>) {
    super.bindData(itemValue)
    val data = itemData.value.data
    if (data.showName == 1) { // 显示标题
      tipsView.visibility = View.VISIBLE
    } else {
      tipsView.visibility = View.GONE
    }
    tipsView.text = data.title
    titleView.text = data.productName
    val logo = data.productLogo
    deviceImage.loadUrl(logo).show()
    priceView.text = DecimalFormatUtils.formatPrice(data.recyclePrice)
    // The subsidy is hidden when discountMoney is below 1, for example 0 or 0.5, but its text is
    // still set on the next line either way.
    subsidyView.visibility = if (data.discountMoney < 1) View.GONE else View.VISIBLE
    subsidyView.text = "含活动补贴 ￥" + DecimalFormatUtils.formatPrice(data.discountMoney)
    // Runs on every bind, so the exposure attached to itemView is rebuilt from the newly bound
    // item.
    reportExposure()
  }


  companion object {
    @JvmStatic
    fun create(parent: ViewGroup): RecyclerOldPhoneViewHolder {
      val root = LayoutInflater.from(parent.context).inflate(R.layout.home_recycler_old_phone_item_view, parent, false)
      return RecyclerOldPhoneViewHolder(root)
    }
  }

  fun getSensorsBean(): SensorsBean {
    return sensorsBean
  }

}
