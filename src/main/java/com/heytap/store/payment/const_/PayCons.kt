/*
 * Key names the payment code uses for order price, SKU, serial, channel, time range, first and
 * last price, pay method, and the finish-back and fast-pay flags.
 */
package com.heytap.store.payment.const_

const val KEY_ORDER_PRICE = "orderPrice"
const val KEY_SKU_ID = "skuid"
const val KEY_SERIAL = "serial"
const val KEY_CHANNEL = "channel"
const val KEY_START_TIME = "startTime"
const val KEY_END_TIME = "endTime"
const val KEY_FIRST_PRICE = "firstPrice"
const val KEY_LAST_PRICE = "lastPrice"
const val KEY_PAY_METHOD = "payMethod"
const val KEY_FINISH_BACK = "finishBack"
const val KEY_FAST_PAY = "fastPay"
