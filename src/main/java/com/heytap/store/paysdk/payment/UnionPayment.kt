/*
 * Payment handler for the H5 channel only. pay never reads the request's channel or method: it
 * always opens PaymentWebViewActivity with PayMethod.UNION and the payment message, so channel
 * filtering rests on isSupport alone. A launch exception is sent to the callback as FAIL.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import com.heytap.store.paysdk.activity.PaymentWebViewActivity
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.model.PayRequest
import kotlin.collections.listOf

class UnionPayment: IPayment {
    override val supportedChannels: List<PayChannel> = listOf(PayChannel.H5)

    override fun isSupport(payChannel: PayChannel, context: Context?): Boolean {
        return supportedChannels.contains(payChannel)
    }


    override fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity) {
        try {
            PaymentWebViewActivity.start(activity, PayMethod.UNION, payRequest.payMessage)
        } catch (e: Exception) {
            callback.onPayResult(PayResultCode.FAIL, "启动支付页面失败: ${e.message}")
        }
    }

}
