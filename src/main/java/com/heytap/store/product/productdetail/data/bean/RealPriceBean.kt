/*
 * Price and coupon entry that shows its price with a ￥ prefix.
 */
package com.heytap.store.product.productdetail.data.bean

import com.heytap.store.product.productdetail.data.newdata.CouponVo

data class RealPriceBean(
    var price: String = "",
    var name: String = "",
    var type: Int = 0,
    var status: Int = 0,
    var coupon: CouponVo? = null
) {
    fun getRealPrice(): String = "￥$price"
    
    /**
     * Any status other than 0 or 1 gets the else label.
     */
    fun getStatusName(): String {
        return when (status) {
            0 -> "领券"
            1 -> "已领取"
            else -> "已抢光"
        }
    }
}
