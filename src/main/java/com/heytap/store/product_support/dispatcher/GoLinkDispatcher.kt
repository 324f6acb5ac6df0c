/*
 * Makes no request: prepare() reports a successful GO_LINK result with code 200 and carries
 * through the buttonType given at construction. The caller uses that value to choose which
 * button's link to open.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

/**
 * 按钮直接跳转链接，不发请求。buttonType 为 1 时用主按钮的链接，否则用副按钮的。
 */
class GoLinkDispatcher(private val buttonType: Int) : BaseDispatcher() {
    override fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        val data = OrderResponseData()
        data.orderType = OrderType.GO_LINK
        data.buttonType = buttonType
        data.isSuccess = true
        data.code = 200
        resultCallback?.invoke(data)
    }
}
