/*
 * Mutable result of one order request. It starts as a failed add-to-cart result, with isSuccess
 * false, code -1 and empty texts, so any field left unfilled keeps those values.
 */
package com.heytap.store.product_support.data

/**
 * 下单类请求（加购、购买、预售、预约）的结果，由 dispatcher 填好后交给 resultCallback。
 */
class OrderResponseData {
    var orderType: OrderType = OrderType.ORDER_TYPE_ADD_CART
    var isSuccess: Boolean = false
    var exception: Throwable? = null
    var code: Int = -1
    var errorMessage: String = ""
    /**
     * Also read through recommendData, so setting it sets that value too.
     */
    var cartId: String = ""
    var cartDraftMark: String = ""
    /** 加购后加价购推荐弹窗所用的购物车行 id（即 cartId），空串表示不弹。 */
    val recommendData: String
        get() = cartId
    /** 1 表示按钮跳转使用主按钮的链接。 */
    var buttonType: Int = 0

    /** 提示给用户的文字：接口返回的 errorMessage。 */
    val message: String
        get() = errorMessage
}
