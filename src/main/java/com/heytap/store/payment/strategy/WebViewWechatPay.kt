/*
 * After the base pay records state, the WeChat payment page opens with payMsg. When onResume is
 * next called, the payment closes as processing. onActivityResult does nothing because no result
 * comes back through it.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import com.heytap.store.payment.WXPayWebViewActivity
import com.heytap.store.payment.api.PayParams

/**
 * 微信 H5 支付：不能直接调起微信 App 时，由 [WXPayWebViewActivity] 打开微信支付页，
 * 回到收银台时结束本次支付，结果由收银台查询
 */
class WebViewWechatPay : AbstractPayService() {

    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)
        WXPayWebViewActivity.start(activity, payParams.payMsg)
        return true
    }

    override fun onResume() {
        // finishPay clears the flag, so a later resume does not end the same payment again.
        if (isPaying()) {
            finishPay(payParams.serial)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
