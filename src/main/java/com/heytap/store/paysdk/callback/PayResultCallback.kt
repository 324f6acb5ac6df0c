package com.heytap.store.paysdk.callback

/**
 * 支付结果回调
 */
interface PayResultCallback {
    /***
     * 支付回调
     * @param resultCode 支付结果返回码，参考{@link PayResultCode}
     * @param debugMessage 调试信息
     * @param userMessage 具体描述
     */
    fun onPayResult(resultCode: PayResultCode, debugMessage: String, userMessage: String? = null)
}
