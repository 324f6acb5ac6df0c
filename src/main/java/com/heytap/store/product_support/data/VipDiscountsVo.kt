/*
 * A mutable label and price pair; both start as empty strings, never null.
 */
package com.heytap.store.product_support.data

/**
 * vip优惠专享：标签文字与价格。
 */
class VipDiscountsVo {
    var label: String = ""
    var price: String = ""
}
