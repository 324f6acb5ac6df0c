/*
 * Payment handler that accepts only the APP channel, and isSupport checks nothing beyond that
 * list. pay opens JDPayActivity through BasePaymentActivity.launch with the request's method and
 * message. Any other channel, or an exception while launching, is reported to the callback as
 * FAIL. A successful launch reports nothing here.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import com.heytap.store.paysdk.activity.BasePaymentActivity
import com.heytap.store.paysdk.activity.JDPayActivity
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayRequest
import kotlin.collections.listOf

class JDPayment : IPayment {
    override val supportedChannels: List<PayChannel> = listOf(PayChannel.APP)

    override fun isSupport(payChannel: PayChannel, context: Context?): Boolean {
        return supportedChannels.contains(payChannel)
    }


    override fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity) {
        when (payRequest.payChannel) {
            PayChannel.APP -> {
                try {
                    BasePaymentActivity.launch(activity, JDPayActivity::class.java, payRequest.payMethod, payRequest.payMessage)
                } catch (e: Exception) {
                    // The exception message is put into the text by a string template, so a null
                    // message shows as the word null.
                    callback.onPayResult(PayResultCode.FAIL, "启动支付页面失败: ${e.message}")
                }
            }
            else -> {
                callback.onPayResult(PayResultCode.FAIL, "不支持的支付渠道: ${payRequest.payChannel}")
            }
        }
    }
}
