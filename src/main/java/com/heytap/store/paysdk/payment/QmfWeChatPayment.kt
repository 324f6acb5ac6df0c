/*
 * Payment handler for the APP and MINI_PROGRAM channels, and isSupport returns true for either one
 * only when WeChat is installed. pay opens QmfWeChatPayActivity for APP and WeChatMiniPayActivity
 * for MINI_PROGRAM via BasePaymentActivity.launch. Launch exceptions and any other channel go to
 * the callback as FAIL. Mini-program responses arrive through onMiniProgramResp, which writes them
 * to the log and does not reach a pay callback.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import android.util.Log
import com.heytap.store.paysdk.activity.BasePaymentActivity
import com.heytap.store.paysdk.activity.QmfWeChatPayActivity
import com.heytap.store.paysdk.activity.WeChatMiniPayActivity
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayRequest
import com.heytap.store.paysdk.utils.Utils
import com.tencent.mm.opensdk.modelbase.BaseResp
import kotlin.collections.listOf

class QmfWeChatPayment : IPayment, WXMinProgramRespInterface {


    override val supportedChannels: List<PayChannel> = listOf(PayChannel.APP, PayChannel.MINI_PROGRAM)

    override fun onMiniProgramResp(baseResp: BaseResp) {
        // Logs the error code, error string, open id and transaction at error level; this class
        // keeps no callback, so no result is forwarded from here.
        Log.e("thlx ", "msgCallback errCode: " + baseResp.errCode
                + ", errStr: " + baseResp.errStr
                + ", openId: " + baseResp.openId
                + ", transaction: " + baseResp.transaction)
        baseResp.type
    }

    override fun isSupport(payChannel: PayChannel, context: Context?): Boolean {
        // The channel is checked first, so an unsupported channel returns false without querying
        // installed apps.
        if (!supportedChannels.contains(payChannel)) return false
        return Utils.isWeChatInstalled(context)
    }


    override fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity) {

        when (payRequest.payChannel) {
            PayChannel.APP -> {
                try {
                    BasePaymentActivity.launch(activity, QmfWeChatPayActivity::class.java, payRequest.payMethod, payRequest.payMessage)
                } catch (e: Exception) {
                    callback.onPayResult(PayResultCode.FAIL, "启动支付页面失败: ${e.message}")
                }
            }

            // UPPayment and WechatPayment also launch this mini-program activity for their
            // MINI_PROGRAM channel.
            PayChannel.MINI_PROGRAM->{
                try {
                    BasePaymentActivity.launch(activity,WeChatMiniPayActivity::class.java,payRequest.payMethod,payRequest.payMessage)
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
