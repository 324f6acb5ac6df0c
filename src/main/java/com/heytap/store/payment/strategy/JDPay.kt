/*
 * Starts JDPayActivity with the raw payMsg and reads the outcome back in onActivityResult from the
 * "jdpay_Result" string extra. That extra is parsed as JSON into JDPayResult, and its payStatus
 * selects a state and prompt text. After that, updateLastPayTime runs on success, followed by
 * reportPayResult and finishPay. pay itself does no checking and returns true once the activity is
 * started.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.heytap.store.base.core.data.IBean
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.pay.PayCallBack
import com.heytap.store.payment.JDPayActivity
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.utils.reportPayResult
import com.heytap.store.payment.utils.updateLastPayTime
import com.heytap.store.platform.tools.GsonUtils

/**
 * @description 京东支付
 */
class JDPay : AbstractPayService() {
    
    /**
     * 京东支付结果处理
     */
    inner class JDPayResult: IBean {
        /**
         * 订单结果码
         * JDP_PAY_SUCCESS - 支付成功
         * JDP_PAY_FAIL - 支付失败
         * JDP_PAY_NOTHING - 无数据接收
         * JDP_PAY_CANCEL - 用户中途取消
         * 其它 - 其它支付错误
         */
        var payStatus = ""
    }
    
    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)
        
        if (UrlConfig.DEBUG) Log.d("paytest", "JDPay payMsg ${payParams.payMsg}")
        JDPayActivity.start(activity, payParams.payMsg)
        return true
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 京东支付结果通过onActivityResult返回
        val result = data?.getStringExtra("jdpay_Result") ?: ""
        if (UrlConfig.DEBUG) Log.d("paytest", "JDPay result $result")
        
        // A missing or empty extra returns here without reporting and without calling finishPay.
        if (TextUtils.isEmpty(result)) {
            return
        }
        
        // 解析支付结果
        try {
            val jdPayResult = GsonUtils.fromJson(result, JDPayResult::class.java)
            
            var state: Int = PayCallBack.stateFail
            var promptText: String
            var isSuccess = false
            
            // If fromJson yields null, payStatus is null and the else branch applies, so the
            // result is stateFail with "其它支付错误".
            when (jdPayResult?.payStatus) {
                "JDP_PAY_SUCCESS" -> {
                    state = PayCallBack.stateSuccess
                    promptText = "支付成功"
                    isSuccess = true
                }
                "JDP_PAY_FAIL" -> {
                    state = PayCallBack.stateFail
                    promptText = "订单支付失败"
                }
                "JDP_PAY_NOTHING" -> {
                    state = PayCallBack.stateFail
                    promptText = "无数据接收"
                }
                "JDP_PAY_CANCEL" -> {
                    // JDP_PAY_CANCEL is the only status reported as stateCancel. Every status
                    // other than JDP_PAY_SUCCESS and JDP_PAY_CANCEL is reported as stateFail.
                    state = PayCallBack.stateCancel
                    promptText = "用户中途取消"
                }
                else -> {
                    state = PayCallBack.stateFail
                    promptText = "其它支付错误"
                }
            }
            
            if (isSuccess) {
                updateLastPayTime()
            }
            
            reportPayResult(payParams, isSuccess, promptText)
            
            finishPay(payParams.serial, state)
        } catch (e: Exception) {
            // 解析失败，按失败处理
            finishPay(payParams.serial, PayCallBack.stateFail)
        }
    }
    
    override fun onResume() {
    }
}
