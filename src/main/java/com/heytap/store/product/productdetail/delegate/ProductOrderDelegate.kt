package com.heytap.store.product.productdetail.delegate

/**
 * File-private notice texts for arrival reminders and pre-order success.
 */
private val noticeFirst = "商品到货后，会通过短信或消息中心提醒你"
private val noticeSecond = "预约成功，商品开售后会通过短信或消息中心通知您"
