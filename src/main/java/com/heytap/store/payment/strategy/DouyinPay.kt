/*
 * Hands an order's payMsg to the DyPay SDK and turns the SDK's asynchronous result map into a
 * store pay state. pay parses payMsg as JSON into a string map and creates a DyPay bound to the
 * activity. It then passes that map to the SDK with a callback. The callback runs handlePayResult,
 * which maps resultCode to stateSuccess, stateCancel or stateFail with a prompt text, then calls
 * updateLastPayTime on success, reportPayResult and finishPay. An empty payMsg or an exception
 * thrown while calling the SDK skips that path and reaches the caller only through payCallback.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.pay.PayCallBack
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.utils.reportPayResult
import com.heytap.store.payment.utils.updateLastPayTime
import com.ss.android.dypay.api.DyPay
import com.ss.android.dypay.api.IDyPayResultCallback

/**
 * @description 抖音支付
 */
class DouyinPay : AbstractPayService() {
    
    /**
     * These values are compared with the numeric resultCode entry of the SDK result map in
     * handlePayResult. Any other value, including -1 for a missing or non-numeric code, falls to
     * the else branch.
     */
    companion object {
        // 抖音支付状态码
        private const val RESULT_STATE_SUCCESS = 0          // 支付成功
        private const val RESULT_STATE_CANCEL = 1           // 支付取消
        private const val RESULT_STATE_FAIL = 2             // 支付失败
        private const val RESULT_STATE_DEALING = 3          // 支付结果处理中
        private const val RESULT_STATE_VERSION_LOW = 100    // 版本过低
        private const val RESULT_STATE_DUPLICATE = 103      // 重复拦截
    }
    
    /**
     * 抖音支付参数
     */
    data class DouyinPayParams(
        val appId: String? = null,           // AppId
        val merchantId: String? = null,       // 商户号
        val timestamp: String? = null,        // 时间戳
        val nonceStr: String? = null,         // 随机字符串
        val orderNo: String? = null,          // 订单号
        val signType: String? = null,         // 签名类型
        val signature: String? = null,        // 签名
        val `package`: String? = null,        // 包名
        val redirectUrl: String? = null,      // 回调地址
        val amount: String? = null,           // 金额
        val subject: String? = null           // 商品标题
    )
    
    /**
     * This always returns true, even when payMsg is empty or the SDK call throws. Those failures
     * reach the caller only through payCallback.
     */
    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)
        
        // 检查抖音支付SDK是否可用
        DyPay.isDypayAppUsable(activity)
        
        // 检查支付参数
        if (payParams.payMsg.isNullOrEmpty()) {
            if (!payParams.noToast && UrlConfig.DEBUG) {
                Log.e("payTest", "支付参数异常，请重试")
            }
            // An empty payMsg fails at once through payCallback. No SDK call is made, and neither
            // reportPayResult nor finishPay runs.
            payCallback?.onResult(PayCallBack.stateFail, HashMap())
            return true
        }
        // 将payMsg字符串转换为Map<String,String>（抖音支付使用原始参数，不需要额外封装）
        val paramsMap: Map<String, String> = try {
            // If fromJsonString returns null, the elvis gives an empty map. If it throws, the
            // catch gives an empty map. In both cases the SDK call below still goes ahead with no
            // parameters.
            GsonUtils.fromJsonString(payParams.payMsg, Map::class.java) as Map<String, String>? ?: emptyMap()
        } catch (e: Exception) {
            if (UrlConfig.DEBUG) {
                Log.e("payTest", "解析payMsg为Map失败: ${e.message}")
            }
            emptyMap()
        }
        
        // 调用抖音支付SDK
        try {
            // 创建DyPay实例并设置回调
        val dyPay = DyPay(activity)
        
            // 定义回调函数
            val callback = object : IDyPayResultCallback {
                override fun onResult(map: Map<String, String>) {
                    // Every SDK result, whatever its code, goes through handlePayResult, which is
                    // the only place in this class that calls reportPayResult and finishPay.
                    handlePayResult(map)
                }
            }
            
            // 调用pay方法，传入Map<String,String>类型的参数和回调
            dyPay.pay(paramsMap, callback)
            
        if (UrlConfig.DEBUG) {
                Log.d("payTest", "抖音支付请求已发起，payMsg: ${payParams.payMsg}")
            }
        } catch (e: Exception) {
        if (UrlConfig.DEBUG) {
                Log.e("payTest", "调用抖音支付SDK异常: ${e.message}", e)
            }
            
            // If the SDK throws, failure goes straight to payCallback, without reportPayResult or
            // finishPay.
            payCallback?.onResult(PayCallBack.stateFail, HashMap())
        }
        
        return true
    }
    
    /**
     * 处理抖音支付回调结果
     */
    private fun handlePayResult(resultMap: Map<String, String>) {
        // 根据resultCode和msg判断支付结果
        var state: Int = PayCallBack.stateFail
        var promptText: String =""
        var isSuccess = false
        try {
            // 解析resultCode和msg，message或msg为错误信息
            val resultCode = (resultMap["resultCode"] ?: "").toIntOrNull() ?: -1
            // message takes priority over msg. When both are absent, the empty string drops the ":
            // message" part from the failure texts below.
            val message = resultMap["message"] ?: resultMap["msg"] ?: ""
            
            when (resultCode) {
                RESULT_STATE_SUCCESS -> {
                    // 支付成功
                    state = PayCallBack.stateSuccess
                    promptText = "支付成功"
                    isSuccess = true
                }
                RESULT_STATE_CANCEL -> {
                    // 支付取消
                    state = PayCallBack.stateCancel
                    promptText = "用户取消"
                }
                RESULT_STATE_FAIL -> {
                    // 支付失败
                    state = PayCallBack.stateFail
                    promptText = if (message.isNotEmpty()) {
                        "支付失败: $message"
                    } else {
                        "支付失败"
                    }
                }
                // A result that is still processing is reported to finishPay as stateFail, not as
                // a separate pending state.
                RESULT_STATE_DEALING -> {
                    // 支付结果处理中
                    state = PayCallBack.stateFail
                    promptText = "支付结果处理中"
                }
                // A version that is too low and a duplicate-payment block are both reported as
                // stateCancel, not stateFail, although isSuccess stays false.
                RESULT_STATE_VERSION_LOW -> {
                    // 抖音版本过低，需要升级
                    state = PayCallBack.stateCancel
                    promptText = "抖音版本过低，需要升级"
                }
                RESULT_STATE_DUPLICATE -> {
                    // 重复支付拦截
                    state = PayCallBack.stateCancel
                    promptText = "重复支付拦截"
                }
                else -> {
                    // 未知返回码
                    state = PayCallBack.stateFail
                    // For example, resultCode 5 with msg "x" gives "支付失败: x (错误码: 5)", and
                    // resultCode 5 with no message gives "支付失败 (错误码: 5)".
                    promptText = if (message.isNotEmpty()) {
                        "支付失败: $message (错误码: $resultCode)"
                    } else {
                        "支付失败 (错误码: $resultCode)"
                    }
                }
            }
            
            // 记录日志
            if (UrlConfig.DEBUG) {
                Log.d("payTest", "抖音支付回调结果: $resultMap, resultCode: $resultCode, message: $message")
            }
        } catch (e: Exception) {
            if (UrlConfig.DEBUG) {
                Log.e("payTest", "解析抖音支付结果异常: ${e.message}", e)
            }
            // Only the text is replaced here. state keeps the value it had before the exception,
            // which is stateFail unless a branch had already run, and reporting and finishPay
            // still follow.
            promptText = "支付结果解析失败"
        }
        
        // 更新支付时间
        if (isSuccess) {
            // Only resultCode 0 sets isSuccess, so only a successful payment updates the last pay
            // time.
            updateLastPayTime()
        }
        
        // 上报支付结果
        reportPayResult(payParams, isSuccess, promptText)
        
        // 完成支付
        finishPay(payParams.serial, state)
    }
    
    /**
     * Nothing is finished on resume. The outcome is left to the SDK callback, and this only logs
     * while isPaying() is true.
     */
    override fun onResume() {
        // 这里暂时不处理，等待支付回调
        if (isPaying()) {
            if (UrlConfig.DEBUG) {
                Log.d("payTest", "抖音支付onResume，isPaying: ${isPaying()}")
            }
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 抖音支付SDK通过回调返回结果，不需要在onActivityResult中处理
    }
}
