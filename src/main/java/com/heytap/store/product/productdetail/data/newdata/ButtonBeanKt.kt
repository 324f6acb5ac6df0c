package com.heytap.store.product.productdetail.data.newdata

//定金类型按钮
const val downPayType = "DOWNPAY"
//已预约类型按钮
const val attendType = "ATTEND"
//加入购物车
const val insertType = "INSERT"
//库存预约(一般为预约有货那种功能)
const val stockSubscribeType = "STOCK_SUBSCRIBE"
//预约购买按钮
const val goodsSubscribeType = "GOODS_SUBSCRIBE"
//红包推荐按钮
const val getIntegralType = "GETINTEGRAL"
//登录点亮态：积分折扣
const val integralOrderType = "INTEGRAL_ORDER"
//登录置灰态：积分折扣
const val integralLoginType = "INTEGRAL_LOGIN"
//加入购物车并跳转购物车
const val insertAndRedirectType = "INSERT_AND_REDIRECT"
//跳转
const val redirectType = "REDIRECT"
// 定制额按钮类型
const val customMadeType = "CUSTOMMADE"
