package com.heytap.store.paysdk.model

/**
 * 支付渠道枚举
 */
enum class PayChannel(val channel: String, val aliasName: String) {
    /**
     * App支付
     */
    APP("app", "APP支付"),

    /**
     * H5支付
     */
    H5("h5", "H5支付"),

    /**
     * 小程序支付
     */
    MINI_PROGRAM("miniprogram", "小程序支付");
}
