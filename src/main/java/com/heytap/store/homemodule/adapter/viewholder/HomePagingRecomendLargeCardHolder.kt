/*
 * Binds one product card in a paging recommendation list: a picture in one of two image views, the
 * title, a marketing line, the price, a stock label, and a click that opens the item link and
 * reports an ad click. itemConfig and goodsPicType are read during bindItem, so they must be set
 * before it runs. The marketing and price text are rebuilt from goodsForm on each bind. The
 * constructor's title, tabName, moduleCode, omsId and weight are used only by the click report.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeItemHomepageLargeCardLayoutBinding
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.ItemConfig
import com.heytap.store.homemodule.statistics.reportAdClick
import com.heytap.store.homemodule.utils.getOriginPriceText
import com.heytap.store.homemodule.utils.getPriceSymbol
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.homemodule.utils.setLabel
import com.heytap.store.platform.imageloader.ImageLoader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HomePagingRecomendLargeCardHolder(itemView: View,
                                        var title: String?,
                                        var tabName: String,
                                        var moduleCode: String = "",
                                        var omsId: String = "",
                                        val weight: Int = -999999
) : BaseRViewHolder<HomeItemDetail>(itemView) {

    /**
     * DataBindingUtil.bind may return null, and bindItem then changes nothing.
     */
    private val binding: PfHomeItemHomepageLargeCardLayoutBinding? = DataBindingUtil.bind(itemView)
    var itemConfig: ItemConfig? = null
    /** The module's goodsPicType (styleInfo): 2 shows the product picture, others the picture card. */
    var goodsPicType: Int = 0

    init {
        // Clips the whole card to the shared item corner radius once, when the holder is created.
        itemView.clipToRoundRect(itemView.context.resources.getDimension(R.dimen.pf_home_base_item_radius))
    }

    fun bindItem(data: HomeItemDetail?, realPos: Int) {
        if (data == null) {
            return
        }
        binding?.apply {
            val picUrl = data.pic
            // With a null pic neither image view is touched, so both keep whatever the previous
            // binding left in them.
            if (picUrl != null) {
                if (goodsPicType == 2) {
                    imgProduct.visibility = View.VISIBLE
                    imgWithPic.visibility = View.INVISIBLE
                    ImageLoader.loadImage(picUrl, imgProduct)
                } else {
                    imgWithPic.visibility = View.VISIBLE
                    imgProduct.visibility = View.INVISIBLE
                    ImageLoader.loadImage(picUrl, imgWithPic)
                }
            }
            // INVISIBLE rather than GONE keeps the title's space in the layout when titles are
            // off.
            tvProductName.visibility = if (itemConfig?.showTitle == true) View.VISIBLE else View.INVISIBLE
            tvProductName.text = data.title
            val goodsForm = data.goodsForm
            // Cleared first so that a reused card whose item has no goodsForm shows no stale
            // marketing text.
            tvProductMarketing.text = ""
            goodsForm?.also {
                // A non-empty thirdTitle wins. Otherwise the VIP label and price come first, then
                // the activities, all joined by " | ". For example, label "VIP", price "99" and
                // activities A and B give "VIP99 | A | B". With no VIP entry the result is "A |
                // B".
                val marketingStr = if (!it.thirdTitle.isNullOrEmpty()) {
                    it.thirdTitle
                } else {
                    val list = goodsForm.activityList ?: arrayListOf()
                    val vipPrice = goodsForm.vipDiscounts
                    val sb = StringBuilder()
                    vipPrice?.apply {
                        sb.append("$label").append("$price")
                        if (list.isNotEmpty()) {
                            sb.append(" | ")
                        }
                    }
                    val count = list.size
                    for (i in 0 until count) {
                        sb.append(list[i].activityInfo)
                        if (i != list.size - 1)
                            sb.append(" | ")
                    }
                    sb.toString()
                }
                tvProductMarketing.text = marketingStr
            }
            if (itemConfig?.showPrice == true) {
                tvPrice.visibility = View.VISIBLE
            } else {
                tvPrice.visibility = View.GONE
            }
            // The market price is shown as the main price when it exists. getOriginPriceText
            // supplies the old price that showOldPrice displays, and getPriceSymbol supplies the
            // currency.
            val lowPriceStr = getDisplayPrice(data)
            val originPrice: String? = getOriginPriceText(data)
            val backPrefix: String = data.goodsForm?.pricePrefix ?: ""
            val suffix = data.goodsForm?.priceSuffix ?: ""
            val priceSymbol: String = getPriceSymbol(data)
            tvPrice.update(lowPriceStr,
                    null,
                    true,
                    originPrice,
                    null,
                    showOldPrice = true,
                    prefix = backPrefix,
                    suffix = suffix,
                    currencyAdaption = priceSymbol)
            setLabel(data.goodsForm?.noStockType, data.goodsForm?.noStockStr, tvItemGoodsLabel)
            // Navigation and the ad report happen only when the context is an Activity, with the
            // report passed as lastMethod to navigateWithCallback. The click tracking call runs in
            // every case.
            itemView.setOnClickListener {
                val context = context
                if (context is Activity) {
                    navigateWithCallback(context, data.link, lastMethod = { reportItem(data, realPos, title ?: "")})
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun reportItem(data: HomeItemDetail, realPos: Int, title: String) {
        reportAdClick(context, realPos, tabName, title, data, moduleCode,
                omsId = omsId, weight = weight)
    }

    /**
     * Prefers marketPrice, then price. When both are empty or goodsForm is null, the result is an
     * empty string.
     */
    fun getDisplayPrice(bean: HomeItemDetail): String {
        return when {
            !bean.goodsForm?.marketPrice.isNullOrEmpty() -> {
                bean.goodsForm?.marketPrice ?: ""
            }
            !bean.goodsForm?.price.isNullOrEmpty() -> {
                bean.goodsForm?.price ?: ""
            }
            else -> ""
        }
    }
}
