/*
 * Sends the raw pay message as payData in a UnifyPayRequest through UnifyPayPlugin. onResult is
 * empty and handleActivityResult is not overridden. After the request is sent, the base class
 * reports the outcome: COMPLETE when the page resumes again, or FAIL from onDestroy if a callback
 * remains.
 */
package com.heytap.store.paysdk.activity

import android.os.Bundle
import com.chinaums.pppay.unify.UnifyPayListener
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.heytap.store.paysdk.callback.PayResultCode

/**
 * 通过 UnifyPayPlugin 发起的微信支付
 */
class QmfWeChatPayActivity : BasePaymentActivity() , UnifyPayListener {

    companion object {
        private const val TAG = "QmfWxChatPayActivity"
    }

    override fun startPayment() {
        // A null message becomes "", so null and empty both fail the check below.
        val payParam = getPayMessage() ?: ""
        if (payParam.isEmpty()) {
            notifyPaymentResult(PayResultCode.FAIL, "支付参数为空")
            return
        }
        try {
            val unifyPayRequest = UnifyPayRequest()
            unifyPayRequest.payChannel = "05"
            unifyPayRequest.payData = payParam
            // 发送支付请求
            UnifyPayPlugin.getInstance(this).sendPayRequest(unifyPayRequest)
        }  catch (e: Exception) {
            notifyPaymentResult(PayResultCode.FAIL, "解析支付参数失败: ${e.message}")
        }
    }

    /**
     * 支付结果回调，不做处理
     */
    override fun onResult(content: String?, extra: String?) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
