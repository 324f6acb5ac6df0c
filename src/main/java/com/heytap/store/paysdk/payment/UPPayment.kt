/*
 * Payment handler for the APP and MINI_PROGRAM channels, where support depends on the channel: APP
 * needs the UnionPay app installed and MINI_PROGRAM needs WeChat. pay opens UPPayActivity for APP
 * and WeChatMiniPayActivity for MINI_PROGRAM through BasePaymentActivity.launch, passing the
 * request's method and message. Any launch exception or other channel is reported to the callback
 * as FAIL.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import com.heytap.store.paysdk.activity.BasePaymentActivity
import com.heytap.store.paysdk.activity.UPPayActivity
import com.heytap.store.paysdk.activity.WeChatMiniPayActivity
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayRequest
import com.heytap.store.paysdk.utils.Utils
import kotlin.collections.listOf

class UPPayment: IPayment {
    override val supportedChannels: List<PayChannel> = listOf(PayChannel.APP, PayChannel.MINI_PROGRAM)
        override fun isSupport(payChannel: PayChannel, context: Context?): Boolean {
        if (!supportedChannels.contains(payChannel)){
            return false
        }

        // Example: on a device with WeChat but without UnionPay, a MINI_PROGRAM query returns true
        // here while an APP query returns false.
        if (PayChannel.APP==payChannel){
            return Utils.isUnionPayInstalled(context)
        }else if(PayChannel.MINI_PROGRAM==payChannel){
            return Utils.isWeChatInstalled(context)
        }
        // Reached only for a channel in supportedChannels that has no branch above.
        return false
    }


    override fun pay(
        payRequest: PayRequest,
        callback: PayResultCallback,
        activity: Activity
    ) {
        when (payRequest.payChannel) {
            PayChannel.APP -> {
                try {
                    BasePaymentActivity.launch(activity, UPPayActivity::class.java, payRequest.payMethod, payRequest.payMessage)
                } catch (e: Exception) {
                    callback.onPayResult(PayResultCode.FAIL, "启动支付页面失败: ${e.message}")
                }
            }
            PayChannel.MINI_PROGRAM->{
                // 银联微信小程序支付
                try {
                    BasePaymentActivity.launch(activity, WeChatMiniPayActivity::class.java,payRequest.payMethod,payRequest.payMessage)
                }catch (e:Exception){
                    callback.onPayResult(PayResultCode.FAIL, "启动支付页面失败: ${e.message}")
                }
            }
            else -> {
                callback.onPayResult(PayResultCode.FAIL, "不支持的支付渠道: ${payRequest.payChannel}")
            }
        }
    }
}
