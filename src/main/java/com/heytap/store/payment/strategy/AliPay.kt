/*
 * Starts an Alipay payment and turns the SDK outcome into a pay callback. pay lets the base class
 * handle the request, schedules runAlipayPayment as a normal task on AppThreadExecutor and returns
 * true at once, so true only means the payment was started. The worker calls PayTask.payV2 with
 * the order message, reads resultStatus, reports the result and notifies the listener with the
 * order serial and a success, cancel or fail code.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.pay.PayCallBack
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.utils.reportPayResult
import com.heytap.store.payment.utils.updateLastPayTime

class AliPay : AbstractPayService() {
    override fun onResume() {
    }

    /**
     * Left empty because the outcome arrives through the payV2 return value, not through an
     * activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)

        // payV2 blocks until the Alipay flow ends, so it runs off the calling thread.
        AppThreadExecutor.getInstance().executeNormalTask {
            runAlipayPayment(activity, payParams, this)
        }
        return true
    }

    companion object {
        // Runs the Alipay SDK payment on a worker thread and maps its resultStatus to a callback code
        private fun runAlipayPayment(
            activity: Activity,
            payParams: PayParams,
            aliPay: AliPay
        ) {
            val alipayTask = PayTask(activity)
            val result: Map<String, String> = alipayTask.payV2(payParams.payMsg, true)
            if (UrlConfig.DEBUG) {
                Log.d("paytest", "alipay result $result")
            }
            val status: String? = result["resultStatus"]
            // Starts true, but every branch except "9000" sets it false, so only that status
            // counts as success.
            var isSucc = true
            var msg = "支付结果未知"
            // The fail code is the default: only "6001" switches it to the cancel code and "9000"
            // to the success code, so "8000", for example, keeps the fail code.
            var code: Int = PayCallBack.failCode()
            if (status != null) {
                when (status) {
                    "4000" -> {
                        msg = "订单支付失败"
                        isSucc = false
                    }
                    "5000" -> {
                        msg = "重复支付"
                        isSucc = false
                    }
                    "6001" -> {
                        msg = "用户中途取消"
                        code = PayCallBack.cancelCode()
                        isSucc = false
                    }
                    "6002" -> {
                        msg = "网络连接出错"
                        isSucc = false
                    }
                    "6004" -> {
                        msg = "支付结果未知"
                        isSucc = false
                    }
                    "8000" -> {
                        msg = "支付结果未知"
                        isSucc = false
                    }
                    "9000" -> {
                        msg = "支付成功"
                        code = PayCallBack.successCode()
                    }
                    else -> {
                        msg = "其它支付错误"
                        isSucc = false
                    }
                }
            } else {
                // A missing resultStatus is handled the same way as an unrecognised one.
                msg = "其它支付错误"
                isSucc = false
            }
            if (isSucc) {
                // The last pay time is updated only on success, before the result is reported and
                // the listener is notified.
                updateLastPayTime()
            }
            reportPayResult(payParams, isSucc, msg)
            aliPay.notifyPayResult(payParams.serial, code)
        }
    }
}
