/*
 * Pay strategy that opens UPPPayActivity and turns the result Intent passed to onActivityResult
 * into a result code, a report and a finishPay call. A resume while paying also ends the payment
 * through finishPay.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import com.heytap.store.pay.PayCallBack
import com.heytap.store.payment.UPPPayActivity
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.utils.reportPayResult
import com.heytap.store.platform.tools.LogUtils

class UPPay : AbstractPayService() {
    override fun onResume() {
        if (isPaying()) {
            finishPay(payParams.serial)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.log("云闪付onActivityResult", "云闪付支付回调:requestCode:$requestCode--resultCode:$resultCode")
        // With a null Intent the method returns without calling finishPay.
        data ?: return
        var resultTemp = 0
        var isSuccess = false
        /**
         * 支付控件返回字符串:success、fail、cancel
         * 分别代表支付成功，支付失败，支付取消
         */
        val msg: String
        val bundle = data.extras
        if (bundle != null) {
            LogUtils.log("支付回调", bundle.toString())
            // Fail is the default code: an empty or unrecognised pay_result keeps it. For example,
            // "" takes the else branch and gives fail with "其他支付错误". Matching ignores case, so
            // "SUCCESS" counts as success.
            resultTemp = PayCallBack.failCode()
            val payResultStr = bundle.getString("pay_result") ?: ""
            msg = when {
                payResultStr.equals("success", true) -> {
                    resultTemp = PayCallBack.successCode()
                    isSuccess = true
                    "云闪付支付成功"
                }
                payResultStr.equals("fail", true) -> {
                    "云闪付支付失败"
                }
                payResultStr.equals("cancel", true) -> {
                    resultTemp = PayCallBack.cancelCode()
                    "云闪付支付取消"
                }
                else -> "其他支付错误"
            }
            // The report is sent before finishPay, and isSuccess is true only for the success
            // branch.
            reportPayResult(payParams, isSuccess, msg)
            finishPay(payParams.serial, resultTemp)
            LogUtils.log("云闪付回调", msg)
        } else {
            // no extras returned: finished with the fail code
            finishPay(payParams.serial, PayCallBack.failCode())
        }
    }

    override fun onDestroy() {

    }

    data class UnionPayParams(
        var url: String
    )

    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)
        UPPPayActivity.start(activity, payParams)
        return true
    }
}
