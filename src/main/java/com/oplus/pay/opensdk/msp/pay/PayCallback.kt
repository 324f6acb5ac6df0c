package com.oplus.pay.opensdk.msp.pay

/**
 * 支付响应回调
 */
interface PayCallback {

    /**
     * 支付响应回调
     */
    fun onPayResponse(response: PayPerResponse)
}
