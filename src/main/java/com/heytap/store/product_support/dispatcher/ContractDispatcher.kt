/*
 * Answers at once without a request: prepare() ignores both maps and hands resultCallback a
 * successful CONTRACT result with code 200. Nothing happens if no callback is set.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

/**
 * 合约机（定制）按钮：不发请求，交给调用方打开合约页面。
 */
class ContractDispatcher : BaseDispatcher() {
    override fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        val data = OrderResponseData()
        data.orderType = OrderType.CONTRACT
        data.isSuccess = true
        data.code = 200
        resultCallback?.invoke(data)
    }
}
