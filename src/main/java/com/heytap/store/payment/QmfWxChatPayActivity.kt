/*
 * Runs a payment for the PayParams it is started with, then hands control back to the
 * QMF_WECHAT_PAY payment service and closes. onCreate sends the payMsg through UnifyPayPlugin when
 * Util.canUseUnifyPay allows, and otherwise launches the payment mini program. The flow ends
 * either by the onResult callback or by the user returning to this activity. Both paths go through
 * resumePayAndFinish. Opening and closing use no transition animation.
 */
package com.heytap.store.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.chinaums.pppay.unify.UnifyPayListener
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.Util

class QmfWxChatPayActivity : AppCompatActivity(), UnifyPayListener {

    companion object {
        private const val PAY_PARAMS_EXTRA = "payParams"
        fun start(activity: Activity, params: PayParams) {
            val intent = Intent(activity, QmfWxChatPayActivity::class.java)
            intent.putExtra(PAY_PARAMS_EXTRA, params)
            activity.startActivity(intent)
        }
    }

    /**
     * 参数
     */
    private var payParams: PayParams? = null

    /**
     * False until the first onResume, so the resume right after onCreate is skipped. Only a later
     * return from the payment app or mini program ends the flow.
     */
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a PayParams, gives null, and the activity then
        // finishes at once.
        payParams = intent.getSerializableExtra(PAY_PARAMS_EXTRA) as? PayParams
        if (payParams != null) {
            if (Util.canUseUnifyPay(this)) {
                val unifyPayRequest = UnifyPayRequest()
                unifyPayRequest.payChannel = "05"
                unifyPayRequest.payData = payParams!!.payMsg
                UnifyPayPlugin.getInstance(this).sendPayRequest(unifyPayRequest)
            } else {
                Util.launchPaymentMiniProgram(this, payParams)
            }
        } else {
            resumePayAndFinish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumed) {
            resumePayAndFinish()
        }
        resumed = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResult(resultCode: String?, resultInfo: String?) {
        Log.d("全民付", "resultCode:" + resultCode + "--resultInfo:" + resultInfo)
        // resultCode and resultInfo are only logged; the service is resumed the same way as when
        // the user returns to the activity.
        resumePayAndFinish()
    }

    private fun resumePayAndFinish() {
        val payService =
            PayStrategyFactory.instance.selectService(PayType.QMF_WECHAT_PAY.payMethod)
        payService?.let {
            // The service is resumed only when it has a payCallback. The activity finishes either
            // way.
            if (it.payCallback != null) {
                it.onResume()
            }
        }
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
