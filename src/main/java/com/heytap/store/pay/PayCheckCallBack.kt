/*
 * Receives the checked payment list, which may be null.
 */
package com.heytap.store.pay

/**
 * 支付状态检测回调
 */
interface PayCheckCallBack {
    fun onCheckResult(list: List<PayCheckDataBean>?)
}
