/*
 * Adapts a list of ProductInfosBean into product-card rows and reports their clicks and exposures
 * to analytics. Configuration fields are copied into each holder in onCreateDefViewHolder, or read
 * again on every bind and click, so they should be set before the list is shown. A click first
 * releases any masked holder tagged on the parent view, then opens the bean's deep link, then
 * sends a "storeapp_ad_clk" event. Each bind in convert fills the card and attaches a
 * HomeExposureJson whose fields mirror the click event.
 */
package com.oppo.store.widget.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.business.base.R
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.util.StringUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.widget.FooterLoadMoreView

class NestedCategoryContentAdapter : BaseRVAdapter<ProductInfosBean, OldProductCardViewHolder>(0) {

    var callBack: OldProductCardViewHolder.CallBack? = null
    var footerView: FooterLoadMoreView? = null
    /**
     * Only the value 2 selects the flow-card layout; any other value, including this default, uses
     * the hot-product card layout.
     */
    var layoutType: Int = 1
    /**
     * When non-null, this resource is set as the background of every bound item view; when null,
     * the background is left untouched.
     */
    var backgroundRes: Int? = null
    var moduleName = "";
    var sectionId = "";
    var moduleCode = "";
    var title: String = ""
    /**
     * Color string for the footer text; an empty value leaves the footer color unchanged.
     */
    var colorKey: String = ""
    /**
     * Copied into each new holder as showMoreButton, so changing it later has no effect on holders
     * that already exist.
     */
    var showLabel: Boolean = false

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): OldProductCardViewHolder {
        val layoutRes = if (layoutType == 2) {
            R.layout.base_recomend_flow_one_card_item
        } else {
            R.layout.home_store_hot_product_card2
        }

        // The callback and the module, section and code values below are copied into the holder
        // once, when it is created, not on each bind.
        val holder = OldProductCardViewHolder(getItemView(layoutRes, parent), 2, layoutType)
        callBack?.let { holder.callBack = it }
        holder.itemView.setOnClickListener { view ->
            val parent1 = view.parent
            if (parent1 is View && parent1.getTag() is OldProductCardViewHolder) {
                //做事，释放占位View
                val tagHolder = parent1.getTag() as OldProductCardViewHolder
                tagHolder.removeMaskView()
                parent1.setTag(null)
            }
            val bean = holder.data
            SensorsBean.setTransparent(bean.transparent)
            // The login interceptor is attached only when the bean sets isLogin. The item view's
            // context must be an Activity, because of this cast.
            DeepLinkInterpreter(bean.link, if (bean.isLogin) LoginInterceptor() else null).operate(view.context as Activity, null)

            val position = holder.getAdapterPosition()
            val sensorsBean = SensorsBean()
            // For section ids containing "mine", title is folded into module, for example "Phones"
            // and "Hot" become "Phones-Hot", and no separate title is sent.
            if (sectionId.contains("mine")) {
                sensorsBean.setValue("module", "$moduleName-$title")
            } else {
                sensorsBean.setValue("module", moduleName)
                sensorsBean.setValue("title", title)
            }
            sensorsBean.setValue("toolid", "00000")
            sensorsBean.setValue("adPosition", position)
            sensorsBean.setValue("adName", bean.title)
            sensorsBean.setValue("adId", bean.skuId.toString())
            sensorsBean.setValue("item_id", bean.skuId.toString())
            sensorsBean.setValue("weight", bean.weight)
            sensorsBean.setValue("item_type", "goods")
            // An empty transparent value marks the item as a recommendation, and only then are the
            // section, scene, experiment, strategy and retrieve ids attached.
            sensorsBean.setValue("is_recommendation", TextUtils.isEmpty(bean.transparent))
            if (TextUtils.isEmpty(bean.transparent)) {
                sensorsBean.setValue("section_id", sectionId)
                sensorsBean.setValue("scene_id", bean.sceneId)
                sensorsBean.setValue("exp_id", bean.expId)
                sensorsBean.setValue("strategy_id", bean.strategyId)
                sensorsBean.setValue("retrieve_id", bean.retrieveId)
            }
            sensorsBean.setValue("transparent", bean.transparent)
            sensorsBean.setValue("attach2", bean.link)
            sensorsBean.setValue("module_code", moduleCode)
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            AutoTrackHelper.trackViewOnClick(view)
        }
        holder.moduleName = moduleName;
        holder.moduleCode = moduleCode;
        holder.sectionId = sectionId;
        holder.showMoreButton = showLabel
        return holder
    }

    override fun onBindViewHolder(holder: OldProductCardViewHolder, position: Int) {
        // 处理底部提示颜色
        if (colorKey.isNotEmpty() && holder.itemViewType == 546) {
            // Parses colorKey with black_alpha_30 as the fallback color and applies it to the
            // footer only for holders of view type 546, before the normal bind runs.
            val textColor = StringUtil.getColor(colorKey, ContextCompat.getColor(mContext, R.color.black_alpha_30))
            footerView?.setTextColor(textColor)
        }
        super.onBindViewHolder(holder, position)
    }

    override fun convert(holder: OldProductCardViewHolder, bean: ProductInfosBean) {
        // Apply the optional background before binding so that the card content is drawn over it.
        backgroundRes?.let { holder.itemView.setBackgroundResource(it) }
        holder.bindProductInfo(bean)
        //曝光代码
        val itemName = HomeExposureJson()
        //判断是否是我的页面
        if (sectionId.contains("mine")) {
            itemName.module = "$moduleName-$title"
        } else {
            itemName.module = moduleName
            itemName.title = title
        }
        itemName.toolid = "0000"
        itemName.adPosition = holder.adapterPosition.toString()
        itemName.adId = bean.skuId.toString()
        itemName.adName = bean.title
        itemName.item_id = bean.skuId.toString()
        itemName.weight = bean.weight
        itemName.item_type = "goods"
        if (TextUtils.isEmpty(bean.transparent)) {
            itemName.is_recommendation = true
            itemName.section_id = sectionId
            itemName.scene_id = bean.sceneId
            itemName.exp_id = bean.expId
            itemName.strategy_id = bean.strategyId
            itemName.retrieve_id = bean.retrieveId
        } else
            itemName.is_recommendation = false

        itemName.addetail = ""
        itemName.attach = ""
        itemName.log_id = bean.logId
        itemName.transParent = bean.transparent
        itemName.module_code = moduleCode

        // The exposure record is tied to the item view and is bound again on each convert, so a
        // recycled view reports the bean it now shows.
        StoreExposureUtils.bindExposure(holder.itemView, itemName, null)
    }
}
