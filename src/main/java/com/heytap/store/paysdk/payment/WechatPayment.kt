/*
 * WeChat payment handler covering the APP, H5 and MINI_PROGRAM channels. pay rejects an empty
 * payment message first. It then opens WXPayWebViewActivity for H5 and WeChatMiniPayActivity for
 * MINI_PROGRAM. For any other channel it parses the message into a PayReq and sends it straight to
 * the WeChat client. Only that direct path stores the callback in pendingCallback.
 * onMiniProgramResp later maps the WeChat response to a result, reports it once and clears the
 * field, so the same instance must receive the response.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import com.heytap.store.paysdk.activity.BasePaymentActivity
import com.heytap.store.paysdk.activity.WXPayWebViewActivity
import com.heytap.store.paysdk.activity.WeChatMiniPayActivity
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayRequest
import com.heytap.store.paysdk.payment.data.WechatPayModel
import com.heytap.store.paysdk.utils.PayGsonUtils
import com.heytap.store.paysdk.utils.Utils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.collections.listOf

/**
 * 微信支付实现（APP、H5 和小程序）
 */
class WechatPayment : IPayment, WXMinProgramRespInterface {

    companion object {
        private const val TAG = "WechatPayment"
    }

    override val supportedChannels: List<PayChannel> = listOf(PayChannel.APP, PayChannel.H5,PayChannel.MINI_PROGRAM)


    override fun onMiniProgramResp(baseResp: BaseResp) {
        // These defaults, FAIL with an empty message, are what gets reported for any response
        // whose type is not 5.
        var code = PayResultCode.FAIL
        var msg = ""
        if (baseResp.getType() == 5) { // 微信支付回调
            // Worked mapping: errCode 0 gives SUCCESS, -2 gives CANCEL, and any other code, such
            // as -1, gives FAIL with the failure text.
            when (baseResp.errCode) {
                -2 -> {
                    code = PayResultCode.CANCEL
                    msg = "用户取消"
                }

                0 -> {
                    code = PayResultCode.SUCCESS
                    msg = "支付成功"
                }

                else -> {
                    msg = "支付失败"
                }
            }
        }
        // Clearing after reporting turns a second response into a no-op, and a response with no
        // pending request reports nothing.
        pendingCallback?.onPayResult(code,msg,"")
        pendingCallback=null
    }


    /**
     * Set only after sendReq succeeds; a later direct pay overwrites it, so only the latest
     * request receives the response.
     */
    var pendingCallback:PayResultCallback?=null


    override fun isSupport(payChannel: PayChannel, context: Context?): Boolean {
        // The channel is not checked: this returns true for any channel whenever WeChat is
        // installed, and false when context is null.
        return context?.let { Utils.isWeChatInstalled(it) } == true
    }



    /**
     * 发起支付请求
     *
     * @param payRequest 支付请求参数
     * @param callback 支付结果回调（接口返回结果）
     * @param activity Activity实例（用于启动支付Activity）
     */
    override fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity) {

        // Checked before routing, so every channel fails at once on an empty message.
        if (payRequest.payMessage.isEmpty()) {
            callback.onPayResult(
                PayResultCode.FAIL,
                "PayRequest.payMessage is empty"
            )
            return
        }
        if (payRequest.payChannel == PayChannel.H5) {
            try {
                BasePaymentActivity.launch(
                    activity,
                    WXPayWebViewActivity::class.java,
                    payRequest.payMethod,
                    payRequest.payMessage
                )
            } catch (e: Exception) {
                callback.onPayResult(PayResultCode.FAIL, "启动支付页面失败: ${e.message}")
            }
        } else if (payRequest.payChannel == PayChannel.MINI_PROGRAM) {
            startMiniProgram(payRequest, callback, activity)
        } else {
            // APP and any channel not matched above go to the direct SDK request.
            sendWeChatRequest(payRequest, callback, activity)
        }
    }

    /**
     * 发送微信支付请求到系统微信客户端
     *
     * @param payRequest 支付请求
     * @param callback 支付结果回调
     * @param activity Activity实例
     */
    private fun sendWeChatRequest(
        payRequest: PayRequest,
        callback: PayResultCallback,
        activity: Activity
    ) {
        // The API object is created and registered before parsing, so it is built even when the
        // message then fails to parse.
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, null)
        iwxapi.registerApp(Utils.getWeChatAppId(activity))

        try {
            // 解析微信支付消息
            val wechatPayModel = PayGsonUtils.fromJsonString(
                payRequest.payMessage,
                WechatPayModel::class.java
            )

            if (wechatPayModel != null) {
                                // Each parsed field is copied into the matching SDK request field,
                                // with packageX feeding packageValue.
                                val req = PayReq().apply {
                    appId = wechatPayModel.appid
                    partnerId = wechatPayModel.partnerid
                    prepayId = wechatPayModel.prepayid
                    packageValue = wechatPayModel.packageX
                    nonceStr = wechatPayModel.noncestr
                    timeStamp = wechatPayModel.timestamp
                    sign = wechatPayModel.sign
                }
                // A false return means WeChat did not take the request, so the failure is reported
                // at once and the callback is not stored.
                if (!iwxapi.sendReq(req)) {
                    callback.onPayResult(PayResultCode.FAIL, "sendReq failed")
                    return
                }
                // 保存回调，等待微信返回
                pendingCallback = callback

            } else {
                callback.onPayResult(PayResultCode.FAIL, "wxapi is null or wechatPayModel is null")
            }
        } catch (e: Exception) {
            // Parse errors and SDK exceptions are reported with their message, which becomes the
            // text null when absent.
            callback.onPayResult(PayResultCode.FAIL, e.message.toString())
        }
    }


    /**
     * Launch failures are reported as FAIL, and a successful launch reports nothing here.
     */
    private fun startMiniProgram(
        payRequest: PayRequest,
        callback: PayResultCallback,
        activity: Activity?
    ) {
        if (activity == null) {
            callback.onPayResult(
                PayResultCode.FAIL,
                "Activity is null, cannot start MINI_PROGRAM payment"
            )
            return
        }
        try {
            BasePaymentActivity.launch(
                activity,
                WeChatMiniPayActivity::class.java,
                payRequest.payMethod,
                payRequest.payMessage
            )
        } catch (e: Exception) {
            callback.onPayResult(PayResultCode.FAIL, "启动支付页面失败: ${e.message}")
        }
    }

}
