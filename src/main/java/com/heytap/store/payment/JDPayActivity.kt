/*
 * Launches JD Pay. start() passes the payment JSON as an extra, and onCreate parses it into
 * JDPayParams and hands its fields to JDPayAuthor along with this activity. The result comes back
 * through onActivityResult, which forwards it to the JD Pay service chosen by PayStrategyFactory
 * and then finishes. Transitions are disabled on entry and exit.
 */
package com.heytap.store.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.payment.data.JDPayParams
import com.heytap.store.payment.strategy.AbstractPayService
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.platform.tools.GsonUtils
import com.quanotor.author.JDPayAuthor

class JDPayActivity : AppCompatActivity() {
    private var isPaying = false

    override fun finish() {
        super.finish()
        // 退出不要动画
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any exception from the service lookup or from result handling is swallowed, so the
        // activity still finishes.
        try {
            val service: AbstractPayService? = PayStrategyFactory.instance.selectService(PayType.JD_PAY.payMethod)
            service?.handleActivityResult(requestCode, resultCode, data)
        } catch (ignore: Exception) {
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 取消动画
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // 获取传递给jdPayActivity的参数
        val payMsg = intent.getStringExtra(PAY_MSG_EXTRA)
        // 解析传递的参数
        val payParams = GsonUtils.fromJson(payMsg, JDPayParams::class.java)
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "jd pay get params:$payMsg")
        }
        JDPayAuthor().author(
                this, payParams?.orderId, payParams?.merchant,
                payParams?.appKey, payParams?.signData, payParams?.extraInfo
        )
    }


    override fun onResume() {
        super.onResume()
    }


    companion object {
        /**
         * start() and onCreate must use the same key to pass the payment JSON.
         */
        private const val PAY_MSG_EXTRA = "paymsg"

        fun start(activity: Activity, payMsg: String) {
            val intent = Intent(activity, JDPayActivity::class.java)
            intent.putExtra(PAY_MSG_EXTRA, payMsg)
            activity.startActivity(intent)
        }
    }
}
