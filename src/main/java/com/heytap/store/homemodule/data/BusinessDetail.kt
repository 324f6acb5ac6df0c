package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * 业务详情: one entry of a special card (CardSpecialDetail.businessDetails): a product picture
 * and prices for the seckill and one-and-a-half cards, or the device and subsidy fields of the
 * trade-in (旧机回收) card. Prices are display strings; a non-empty text replaces the price.
 */
@Keep
class BusinessDetail {
    var url: String = ""
    var price: String = ""
    var originalPrice: String = ""
    var text: String = ""
    var prefix: String? = null
    // 以旧换新
    var productName: String? = null
    var maxSellPrice: String? = null
    var recycleLink: String? = null
    var currentDevice: Boolean? = null
    var subsidyPrice: String? = null
    var subsidyText: String? = null
    var deviceName: String? = null
    var deviceType: String? = null
    var deviceBrand: String? = null
    var deviceModel: String? = null
}
