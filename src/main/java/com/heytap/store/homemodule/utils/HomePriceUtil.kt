/*
 * Works out the price strings shown for home items and binds business module prices to a
 * PriceTextView. The three HomeItemDetail helpers follow one rule: a non-empty marketPrice wins.
 * It becomes the display price and hides the origin price. It also drops the ¥ symbol unless it
 * contains an ASCII or full-width question mark.
 */
package com.heytap.store.homemodule.utils

import android.text.TextUtils
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.homemodule.data.BusinessDetail
import com.heytap.store.homemodule.data.HomeItemDetail

/**
 * 获取价格字符串, 如果当前价格为空，返回空字符串
 */
fun getDisplayPrice(bean: HomeItemDetail): String {
    val form = bean.goodsForm ?: return ""
    // Empty strings count as missing, so marketPrice "" with price "99" gives "99", and both empty
    // gives "".
    return form.marketPrice?.takeIf { it.isNotEmpty() }
        ?: form.price?.takeIf { it.isNotEmpty() }
        ?: ""
}

/**
 * 获取价格货币符号，市场价不为空且不含问号时返回空
 */
fun getPriceSymbol(bean: HomeItemDetail): String {
    val marketPrice = bean.goodsForm?.marketPrice
    if (!TextUtils.isEmpty(marketPrice)) {
        return if (marketPrice?.contains("?") == true || marketPrice?.contains("？") == true) "¥" else ""
    }
    return "¥"
}

/**
 * 获取原价文本， 如果有市场价，则返回空
 */
fun getOriginPriceText(bean: HomeItemDetail): String?{
    val marketPrice = bean.goodsForm?.marketPrice
    val originPrice = bean.goodsForm?.originPrice
    // With marketPrice null and originPrice "199" the result is "199"; any non-empty marketPrice
    // gives "" even when originPrice is set.
    return if (TextUtils.isEmpty(marketPrice) && !TextUtils.isEmpty(originPrice)) originPrice ?: "" else ""
}

/**
 * 处理业务模块价格字段
 */
fun bindBusinessPrice(businessDetail: BusinessDetail?, priceTextView: PriceTextView){
    // A null businessDetail leaves the view as it was.
    businessDetail?.let {
        // A non-empty text replaces the price, e.g. text "New" shows "New" with no old price and
        // no ¥.
        val price = if (it.text.isEmpty()) it.price else it.text
        val originPrice = if (it.text.isEmpty()) it.originalPrice else ""
        val prefix = if (it.text.isEmpty()) "¥" else ""
        // The price slot always shows (price or text); "¥" is the view's currency symbol, so it
        // goes in as currencyAdaption rather than as a prefix.
        priceTextView.update(
            price,
            oldPrice = originPrice,
            showOldPrice = it.text.isEmpty(),
            currencyAdaption = prefix
        )
    }
}
