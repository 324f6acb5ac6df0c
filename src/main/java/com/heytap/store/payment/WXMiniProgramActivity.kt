/*
 * Opens the WeChat mini program described by the miniPayRequest object in a PayParams payMsg, then
 * closes itself once the user returns. onCreate reads the params and the jump-for-web flag and
 * launches through Util.launchWxMiniProgram with the originId and cqpMpPath fields. Missing
 * params, a payMsg without miniPayRequest, or any exception go to resumePayAndFinish. The second
 * onResume also goes there, and that method notifies the WECHAT_PAY strategy only when jumpForWeb
 * is true.
 */
package com.heytap.store.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.Util
import com.heytap.store.platform.tools.LogUtils
import org.json.JSONObject

class WXMiniProgramActivity : AppCompatActivity() {
    private var hasResumed = false //是否已经onResume

    private var payParams: PayParams? = null

    private var jumpForWeb = false

    companion object {
        private const val PAY_PARAMS_EXTRA = "payParams"
        private const val PAY_JUMP_FOR_WEB_EXTRA = "payJumpForWeb"
        private const val LOG_TAG = "WXMiniProgramActivity"

        /**
         * jumpForWeb is false for PaymentActivity or FastPaymentsActivity callers and true for all
         * others; here it decides whether the WeChat strategy is notified.
         */
        fun start(activity: Activity, params: PayParams) {
            val starter = Intent(activity, WXMiniProgramActivity::class.java)
                .putExtra(PAY_PARAMS_EXTRA, params)
            if (activity is PaymentActivity || activity is FastPaymentsActivity) {
                starter.putExtra(PAY_JUMP_FOR_WEB_EXTRA, false)
            }else {
                starter.putExtra(PAY_JUMP_FOR_WEB_EXTRA, true)
            }
            activity.startActivity(starter)
        }
    }

    /**
     * With jumpForWeb false, no strategy callback fires and the activity just finishes; with true,
     * onResume is invoked only if a payCallback is registered.
     */
    private fun resumePayAndFinish() {
            if(jumpForWeb) {
                val strategy = PayStrategyFactory.instance.selectService(PayType.WECHAT_PAY.payMethod)
                strategy?.let {
                    if (it.payCallback != null) {
                        it.onResume()
                    }
                }
            }
            finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)

        super.onCreate(savedInstanceState)
        //取出传递过来的参数。
        payParams = intent.getSerializableExtra(PAY_PARAMS_EXTRA) as? PayParams
        jumpForWeb = intent.getBooleanExtra(PAY_JUMP_FOR_WEB_EXTRA, false)

        payParams?.let {
            try {
                val payMsg = it.payMsg
                if (Util.hasJsonKey(payMsg, "miniPayRequest" )) {
                    val jsonObject = JSONObject(payMsg)
                    val miniPayRequest = jsonObject.getJSONObject("miniPayRequest")
                    // optString returns an empty string for absent fields, so the launch still
                    // proceeds without a path or origin id.
                    val cqpMpPath = miniPayRequest.optString("cqpMpPath")
                    val originId = miniPayRequest.optString("originId")
                    Util.launchWxMiniProgram(this, originId, cqpMpPath)
                } else {
                    LogUtils.logError(LOG_TAG, "payMsg Error:$payMsg")
                    resumePayAndFinish()
                }

            } catch (e : Exception) {
                LogUtils.logError(LOG_TAG, "payMsg Error:$e")
                resumePayAndFinish()
            }
        } ?: resumePayAndFinish()
    }

    override fun onResume() {
        super.onResume()

        //若已回调过一次onResume，则说明从小程序页面返回，结束当前Activity
        if (hasResumed) {
            resumePayAndFinish()
        }

        hasResumed = true
    }

}
