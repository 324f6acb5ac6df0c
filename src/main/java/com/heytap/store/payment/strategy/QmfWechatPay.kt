/*
 * Pay strategy that checks that the WeChat client is installed and, if it is, hands the payment to
 * QmfWxChatPayActivity. The outcome is not read from any result Intent; the payment is closed by
 * onResume when the host comes back while paying.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import com.heytap.store.payment.QmfWxChatPayActivity
import com.heytap.store.payment.api.PayParams
import com.heytap.store.pay.PayCallBack
import com.heytap.store.platform.tools.ToastUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class QmfWechatPay : AbstractPayService() {
    override fun onResume() {
        // Any resume during a payment ends it through finishPay, given only the serial.
        if (isPaying()) {
            finishPay(payParams.serial)
        }
    }

    override fun onDestroy() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)
        val wxApi = WXAPIFactory.createWXAPI(activity, null)
        if (!wxApi.isWXAppInstalled) {
            if (!activity.isFinishing && !payParams.noToast) {
                activity.runOnUiThread {
                    showNotInstalledToast()
                }
            }
            // A missing client is reported to the callback as a cancel, and pay still returns
            // true.
            payCallback?.onResult(PayCallBack.cancelCode(), hashMapOf())
            return true
        }
        QmfWxChatPayActivity.start(activity, payParams)
        return true
    }

    private fun showNotInstalledToast() {
        ToastUtils.show("未安装微信，请选择其他支付方式")
    }
}
