/*
 * Pays through the Douyin pay SDK on the APP channel. pay parses payMessage as a flat JSON object
 * into a string map and reports FAIL when the map is empty. Otherwise it passes the map to
 * DyPay.pay with a callback that routes the SDK's result map to handleResult. handleResult turns
 * the numeric resultCode into a PayResultCode and a message, then calls the callback once.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import android.util.Log
import com.heytap.store.paysdk.R
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayRequest
import com.heytap.store.paysdk.utils.Utils
import com.ss.android.dypay.api.DyPay
import com.ss.android.dypay.api.IDyPayResultCallback

/**
 * 抖音支付实现
 */
class DouyinPayment : IPayment {
    override val supportedChannels: List<PayChannel> = listOf(PayChannel.APP)
    /**
     * Gives the same answer as supportedChannels.contains and ignores context.
     */
    override fun isSupport(payChannel: PayChannel, context: Context?): Boolean {
        // 判断是否支持该支付渠道
        return payChannel == PayChannel.APP;
    }

    override fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity) {
        if (isSupport(PayChannel.APP, activity)) {
            // 解析payMessage为Map
            val payMap = try {
                // parsePayMessage catches JSON errors itself and returns an empty map, so a bad
                // payload normally reaches the isEmpty check below rather than this catch.
                parsePayMessage(payRequest.payMessage)
            } catch (e: Exception) {
                Log.e("DouyinPayment", "解析支付参数失败: ${e.message}", e)
                callback.onPayResult(PayResultCode.FAIL, "支付参数解析失败: ${e.message}")
                return
            }

            // A valid but empty JSON object "{}" also ends here, with the same message as a parse
            // failure.
            if (payMap.isEmpty()) {
                callback.onPayResult(PayResultCode.FAIL, "支付参数解析失败: payMap is null")
                return
            }

            try {
                val dyPay = DyPay(activity)
                // An exception from constructing DyPay or calling pay is reported as FAIL; payment
                // results arrive only through onResult.
                dyPay.pay(payMap, object : IDyPayResultCallback {
                    override fun onResult(resultMap: MutableMap<String, String>) {
                        handleResult(resultMap, callback)
                    }
                })
                Log.d("DouyinPayment", "抖音支付请求已发起，payMessage: ${payRequest.payMessage}")
            } catch (e: Exception) {
                Log.e("DouyinPayment", "调用抖音支付SDK异常: ${e.message}", e)
                callback.onPayResult(PayResultCode.FAIL, "调用抖音支付SDK异常: ${e.message}")
            }
        } else {
            val tips = Utils.getStringOrEmpty(activity, R.string.no_install_dy)
            callback.onPayResult(PayResultCode.FAIL, tips, tips)
        }
    }

    /**
     * 处理支付结果
     * resultCode: 0-支付成功、1-取消支付、2-支付失败、3-支付处理中
     */
    private fun handleResult(resultMap: MutableMap<String, String>, callback: PayResultCallback) {
        // Starts as FAIL, so codes 2, 3 and every unmapped value report FAIL. durationMsg is
        // passed as the third callback argument and is set only for codes 3 and 100.
        var payResultCode = PayResultCode.FAIL
        var durationMsg = ""
        var resultMsg: String
        try {
            // 解析resultCode
            val resultCodeString = resultMap["resultCode"] ?: ""
            // A missing or non-numeric resultCode becomes -1 and falls to the else branch. For
            // example, "abc" with no message gives "支付失败 (错误码: -1)".
            val resultCode = try {
                resultCodeString.toInt()
            } catch (e: Exception) {
                -1
            }

            // 获取错误消息
            val message = resultMap["message"] ?: resultMap["msg"] ?: ""

            // 根据resultCode映射到PayResultCode
            when (resultCode) {
                0 -> {
                    // 支付成功
                    payResultCode = PayResultCode.SUCCESS
                    resultMsg = "支付成功"
                }

                1 -> {
                    // 取消支付
                    payResultCode = PayResultCode.CANCEL
                    resultMsg = "用户取消"
                }

                2 -> {
                    // 支付失败
                    resultMsg = if (message.isNotEmpty()) "支付失败: $message" else "支付失败"
                }

                3 -> {
                    // 支付处理中
                    resultMsg = "支付结果处理中"
                    durationMsg = resultMsg
                }

                // An SDK version that is too old is reported as CANCEL, not FAIL.
                100 -> {
                    // 支付失败：抖音版本过低，需要升级
                    payResultCode = PayResultCode.CANCEL
                    resultMsg = "抖音版本过低，需要升级"
                    durationMsg = resultMsg
                }

                103 -> {
                    // 重复支付拦截
                    payResultCode = PayResultCode.CANCEL
                    resultMsg = "重复支付拦截"
                }

                else -> {
                    // 其他错误码
                    resultMsg = if (message.isNotEmpty()) "支付失败: $message (错误码: $resultCode)"
                    else "支付失败 (错误码: $resultCode)"
                }
            }

            Log.d(
                "DouyinPayment",
                "抖音支付回调结果: $resultMap, resultCode: $resultCode, message: $message"
            )

        } catch (e: Exception) {
            Log.e("DouyinPayment", "解析抖音支付结果异常: ${e.message}", e)
            // payResultCode keeps any value already assigned before the exception; only the
            // message is replaced.
            resultMsg = "支付结果解析失败"
        }

        // Runs on every path, so each SDK result produces exactly one callback.
        callback.onPayResult(payResultCode, resultMsg, durationMsg)
    }

    /**
     * 解析payMessage为Map
     * 假设payMessage是 JSON 格式的字符串
     */
    private fun parsePayMessage(payMessage: String): MutableMap<String, String> {
        // Any JSON error is swallowed here and an empty map returned, which pay treats as failure.
        return try {
            // 尝试解析为JSON
            val jsonObject = org.json.JSONObject(payMessage)
            val map = mutableMapOf<String, String>()
            // Each value is stored as its string form: numbers and booleans as text, nested
            // objects or arrays as their JSON text, and JSON null as "null".
            jsonObject.keys().forEach { key ->
                map[key] = jsonObject.opt(key)?.toString() ?: ""
            }
            map
        } catch (e: Exception) {
            // 不是JSON格式时返回空Map
            Log.w("DouyinPayment", "解析payMessage为JSON失败，尝试其他方式: ${e.message}")
            mutableMapOf()
        }
    }
}
