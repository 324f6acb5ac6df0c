package com.oplus.pay.opensdk.msp.pay

import com.heytap.msp.bean.Request

/**
 * 支付处理器,用于发起请求
 */
interface IPayHandler {

    /**
     * 支付方法
     */
    fun startPay(request: Request, useMsp: Boolean, callback: PayCallback)
}
