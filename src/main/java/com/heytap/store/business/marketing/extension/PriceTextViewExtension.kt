/*
 * Binds price data onto a PriceTextView in three styles. Each function picks the displayed price
 * in the same order (marketPrice, then buyPrice, then price). It shows originalPrice as the old
 * price only in that last case, then hands everything to update. The three differ only in input
 * type, colours, prefix and suffix handling, text size and currencyTextSize.
 */
package com.heytap.store.business.marketing.extension

import android.graphics.Color
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.PriceInfo
import com.heytap.store.product.common.data.pb.PriceVo
import com.heytap.store.business.marketing.util.MarketingContextGetter
import com.heytap.store.platform.tools.SizeUtils

/**
 * A null info returns without calling update, so the view keeps whatever it showed before.
 */
fun PriceTextView.bindPriceInfo(info: PriceInfo?) {
    info?.let { priceInfo ->
        val price : String = if (!priceInfo.marketPrice.isNullOrEmpty()){
            priceInfo.marketPrice ?: ""
        }else if (!info.buyPrice.isNullOrEmpty()){
            priceInfo.buyPrice ?: ""
        }else if (!info.originalPrice.isNullOrEmpty()){
            priceInfo.price ?: ""
        }else{
            priceInfo.price ?: ""
        }
        // 仅在回退到现价展示时才显示原价
        val oldPrice : String = if (priceInfo.marketPrice.isNullOrEmpty() && priceInfo.buyPrice.isNullOrEmpty()
            && !priceInfo.originalPrice.isNullOrEmpty()){
            priceInfo.originalPrice ?: ""
        }else{
            ""
        }
        // Example: marketPrice empty, buyPrice null, originalPrice "99" and price "79" give price
        // "79" and oldPrice "99"; with marketPrice "59" they give "59" and no old price.
        update(
            price = price,
            priceColor = Color.parseColor("#FFF63434"),
            oldPrice = oldPrice,
            currencyAdaption = priceInfo.currencyTag
        )
    }
}

/**
 * Same price selection as bindPriceInfo, but for a PriceVo; by default only the prefix is shown
 * and the suffix is dropped.
 */
fun PriceTextView.bindPriceVo(info: PriceVo?,isNeedPrefix: Boolean = true,isNeedSuffix : Boolean= false) {
    info?.let { priceInfo ->
        val price : String = if (!priceInfo.marketPrice.isNullOrEmpty()){
            priceInfo.marketPrice ?: ""

        }else if (!info.buyPrice.isNullOrEmpty()){
            priceInfo.buyPrice ?: ""
        }else if (!info.originalPrice.isNullOrEmpty()){
            priceInfo.price ?: ""
        }else{
            priceInfo.price ?: ""
        }
        // 仅在回退到现价展示时才显示原价
        val oldPrice : String = if (priceInfo.marketPrice.isNullOrEmpty() && priceInfo.buyPrice.isNullOrEmpty()
            && !priceInfo.originalPrice.isNullOrEmpty()){
            priceInfo.originalPrice ?: ""
        }else{
            ""
        }
        // When a flag is false, null is passed instead of the field's value, so that prefix or
        // suffix stays off.
        val prefix : String? = if (isNeedPrefix){
            priceInfo.prefix
        }else{
            null
        }
        val suffix : String? = if (isNeedSuffix){
            priceInfo.suffix
        }else{
            null
        }

        update(
            price = price,
            priceColor = Color.parseColor("#F34141"),
            oldPrice = oldPrice,
            oldPriceColor = MarketingContextGetter.getResource().getColor(R.color.pf_marketing_store_old_price_color),
            currencyAdaption = priceInfo.currencyTag,
            prefix = prefix,
            suffix = suffix,
            prefixColor =  Color.parseColor("#F34141"),
            suffixColor = Color.parseColor("#F34141"),
            textSize = SizeUtils.dp2px(16f),
            currencyTextSize = 0.75f

        )
    }
}

/**
 * Like bindPriceVo but for PriceInfo, with a grey suffix and a currencyTextSize of 0.625 instead
 * of 0.75.
 */
fun PriceTextView.bindPriceInfoGrey(info: PriceInfo?,isNeedPrefix: Boolean = true,isNeedSuffix : Boolean= false) {
    info?.let { priceInfo ->
        val price : String = if (!priceInfo.marketPrice.isNullOrEmpty()){
            priceInfo.marketPrice ?: ""
        }else if (!info.buyPrice.isNullOrEmpty()){
            priceInfo.buyPrice ?: ""
        }else if (!info.originalPrice.isNullOrEmpty()){
            priceInfo.price ?: ""
        }else{
            priceInfo.price ?: ""
        }
        // 仅在回退到现价展示时才显示原价
        val oldPrice : String = if (priceInfo.marketPrice.isNullOrEmpty() && priceInfo.buyPrice.isNullOrEmpty()
            && !priceInfo.originalPrice.isNullOrEmpty()){
            priceInfo.originalPrice ?: ""
        }else{
            ""
        }
        val prefix :String? = if (isNeedPrefix){
            priceInfo.prefix
        }else{
            null
        }
        val suffix :String? = if (isNeedSuffix){
            priceInfo.suffix
        }else{
            null
        }
        update(
            price = price,
            priceColor = Color.parseColor("#FFF63434"),
            oldPrice = oldPrice,
            oldPriceColor = MarketingContextGetter.getResource().getColor(R.color.pf_marketing_store_old_price_color),
            currencyAdaption = priceInfo.currencyTag,
            prefix = prefix,
            suffix =suffix,
            prefixColor = Color.parseColor("#F34141"),
            suffixColor = Color.parseColor("#FF9B9B9B"),
            textSize = SizeUtils.dp2px(16f),
            currencyTextSize = 0.625f
        )
    }
}
