/*
 * Maps the raw subtype number to an IntegralDispatcher: 0 gives login, 2 gives earn-points, and
 * any other number, such as 1 or 7, gives exchange.
 */
package com.heytap.store.product_support.dispatcher

/**
 * 积分商品按钮的 dispatcher：登录、兑换、去赚积分，未知子类型按兑换处理。
 */
class IntegralDispatcherFactory {
    companion object {
        fun createIntegralDispatcher(type: Int): BaseDispatcher {
            return when (type) {
                IntegralType.INTEGRAL_LOGIN.value -> IntegralDispatcher(IntegralType.INTEGRAL_LOGIN)
                IntegralType.INTEGRAL_GET.value -> IntegralDispatcher(IntegralType.INTEGRAL_GET)
                else -> IntegralDispatcher(IntegralType.INTEGRAL_EXCHANGE)
            }
        }
    }
}
