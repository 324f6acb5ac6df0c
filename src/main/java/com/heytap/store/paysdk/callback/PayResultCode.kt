package com.heytap.store.paysdk.callback

/**
 * 支付回调错误码
 */
enum class PayResultCode(val resultCode: Int) {
    // 支付成功
    SUCCESS(1000),

    //支付取消
    CANCEL(1001),

    //支付失败
    FAIL(1002),
    //支付结束
    COMPLETE(1003);

}
