/*
 * value is the raw subtype number that IntegralDispatcherFactory matches against.
 */
package com.heytap.store.product_support.dispatcher

/**
 * 积分商品按钮的子类型：登录、积分兑换、去赚积分。
 */
enum class IntegralType(val value: Int) {
    INTEGRAL_LOGIN(0), INTEGRAL_EXCHANGE(1), INTEGRAL_GET(2)
}
