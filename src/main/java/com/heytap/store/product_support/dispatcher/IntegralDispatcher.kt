/*
 * prepare() sends nothing and ignores its maps. It maps the IntegralType fixed at construction to
 * an order type and reports success with code 200 through resultCallback.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

/**
 * 积分商品按钮：不发请求，按子类型给出结果，由调用方刷新、进入兑换页或打开赚积分链接。
 */
class IntegralDispatcher(private val type: IntegralType) : BaseDispatcher() {
    override fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData) {
        val data = OrderResponseData()
        // The when covers every enum constant with no else branch, so adding an IntegralType
        // requires adding a branch here.
        data.orderType = when (type) {
            IntegralType.INTEGRAL_LOGIN -> OrderType.ORDER_TYPE_INTEGRAL_LOGIN
            IntegralType.INTEGRAL_EXCHANGE -> OrderType.ORDER_TYPE_INTEGRAL_ORDER
            IntegralType.INTEGRAL_GET -> OrderType.ORDER_TYPE_INTEGRAL_GET_INTEGRAL
        }
        data.isSuccess = true
        data.code = 200
        resultCallback?.invoke(data)
    }
}
