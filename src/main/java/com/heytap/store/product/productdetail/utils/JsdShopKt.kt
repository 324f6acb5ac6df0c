/*
 * Turns the nearby-store answer into the page's shop bean, and opens a shop bean's link. A bean
 * exists only when a shop code came back, and a tap does nothing without a link.
 */
package com.heytap.store.product.productdetail.utils

import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.product.common.data.pb.JsdShopDetailForm
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.data.bean.JsdShopBean

/**
 * 门店接口结果转成商详页的门店数据；没有门店编码时表示附近没有门店，返回 null。
 * 标题取 shopTitleDefault，缺省时取 shopTitleNoLocation。
 */
fun JsdShopDetailForm.toJsdShopBean(skuId: String): JsdShopBean? {
    // A null code and an empty code both mean no shop.
    if (shopCode.isNullOrEmpty()) return null
    // The sku id is not in the answer, so the caller's one is copied in.
    return JsdShopBean(
        skuId = skuId,
        shopCode = shopCode,
        shopName = shopName,
        shopAddress = shopAddress,
        distance = distance,
        link = link,
        shopTitle = shopTitleDefault?.takeIf { it.isNotEmpty() } ?: shopTitleNoLocation
    )
}

/**
 * 打开门店页；没有门店或链接为空时不做任何事。
 */
fun AppCompatActivity.clickOnlineStore(shop: JsdShopBean?) {
    val link = shop?.link
    if (link.isNullOrEmpty()) return
    // This activity serves as the context for navigation.
    navigateToUrl(link, this)
}
