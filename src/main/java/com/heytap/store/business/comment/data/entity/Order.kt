package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

/**
 * goodsCount and goodsAmount start at zero, not null; every other field starts null.
 */
@Keep
data class Order (
    var orderNo: String? =null,// 订单号
    var commentBtnText: String?= null,// 评价按钮
    var createTime: Long? =null,
    var deliveredTime: Long? =null,
    var payStatusDesc: String? =null,// 支付
    var statusDesc: String? =null,
    var goodsCount: Int? =0,
    var goodsAmount: Double? =0.00,
    var orderItems: List<OrderItem>? = null,
    var orderUrl: String? = null
)
