/*
 * Hosts a payment flow on a page opened and closed with no transition animation. launch packs the
 * PayMethod name and an optional message into the Intent, and onCreate parses them before calling
 * the subclass's startPayment. The outcome reaches PaymentCallbackManager through
 * notifyPaymentResult, which also finishes the page. The flags isResumed and hasResult decide
 * whether coming back to the page reports COMPLETE. onDestroy reports FAIL if a callback is still
 * registered for the method.
 */
package com.heytap.store.paysdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.utils.PaymentCallbackManager

/**
 * 支付页面基类
 *
 * 提供统一的支付流程框架：
 * 1. 解析Intent参数（支付方式、支付消息）
 * 2. 启动支付流程
 * 3. 处理支付结果回调
 * 4. 管理生命周期
 *
 * 子类只需实现 [startPayment] 方法，以及可选的 [handleActivityResult] 方法
 */
abstract class BasePaymentActivity : AppCompatActivity() {

    /**
     * Null when the extra is missing or is not an exact PayMethod constant name; then
     * notifyPaymentResult dispatches nothing and onDestroy skips its check.
     */
    private var payMethod: PayMethod? = null
    private var payMessage: String? = null
    /**
     * Stays false until the first onResume ends, so the resume right after onCreate never reports
     * a result.
     */
    private var isResumed = false
    /**
     * Set when a subclass's handleActivityResult returns true; onActivityResult runs before
     * onResume on return, so this suppresses the COMPLETE report.
     */
    private var hasResult = false

    companion object {
        const val EXTRA_PAY_METHOD = "extra_pay_method"
        const val EXTRA_PAY_MESSAGE = "extra_pay_message"

        /**
         * 启动支付Activity的通用方法
         *
         * @param activity 当前Activity
         * @param targetActivity 目标支付Activity
         * @param payMethod 支付方式
         * @param payMessage 支付消息
         */
        fun <T : BasePaymentActivity> launch(
            activity: Activity,
            targetActivity: Class<T>,
            payMethod: PayMethod,
            payMessage: String? = null
        ) {
            val intent = Intent(activity, targetActivity).apply {
                // Stored as the enum name; parseIntentExtras reverses it with PayMethod.valueOf,
                // so the two must stay in step.
                putExtra(EXTRA_PAY_METHOD, payMethod.name)
                // Blank messages are left out, so getPayMessage returns null for them rather than
                // whitespace.
                if (!payMessage.isNullOrBlank()) {
                    putExtra(EXTRA_PAY_MESSAGE, payMessage)
                }
            }
            activity.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // 关闭过渡动画
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 让子类处理返回值，如果子类已处理则标记已有结果
        if (handleActivityResult(requestCode, resultCode, data)) {
            hasResult = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 关闭过渡动画
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // 解析参数
        parseIntentExtras()

        // 启动支付流程（由子类实现）
        startPayment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁时回调仍未处理，按失败通知
        payMethod?.let { method ->
            if (PaymentCallbackManager.hasCallback(method)) {
                PaymentCallbackManager.dispatchResult(
                    payMethod = method,
                    resultCode = com.heytap.store.paysdk.callback.PayResultCode.FAIL,
                    debugMessage = "支付页面异常关闭"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: first onResume has isResumed false, so nothing is sent and the flag is set. The
        // user leaves for the payment app and comes back. With no handled activity result, the
        // second onResume sends COMPLETE with an empty debug message and finishes.
        if (isResumed && !hasResult) {
            // 用户从支付页面返回，通知支付完成（结果未知）
            notifyPaymentResult(com.heytap.store.paysdk.callback.PayResultCode.COMPLETE, "")
        }
        isResumed = true
    }

    /**
     * 处理 Activity 返回结果
     *
     * 子类可重写此方法以处理特定的返回码
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的 Intent 数据
     * @return 是否已处理，如果返回 true，则 onResume 时不再通知支付完成
     */
    protected open fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Returning false leaves hasResult false, so the return to this page is reported as
        // COMPLETE.
        return false // 默认不处理，由 onResume 统一处理
    }

    /**
     * 通知的支付结果
     *
     * @param resultCode 支付结果状态码
     * @param debugMessage 调试信息
     * @param userMessage 用户提示信息
     */
    protected fun notifyPaymentResult(
        resultCode: com.heytap.store.paysdk.callback.PayResultCode,
        debugMessage: String,
        userMessage: String? = null
    ) {
        // With a null payMethod nothing is dispatched, but the page still finishes below.
        payMethod?.let { method ->
            PaymentCallbackManager.dispatchResult(
                payMethod = method,
                resultCode = resultCode,
                debugMessage = debugMessage,
                userMessage = userMessage
            )
        }
        // The isFinishing check keeps a second notification from calling finish again.
        if (!isFinishing) finish()
    }

    /**
     * 启动支付流程
     * 子类必须实现此方法,具体支付逻辑由子类负责
     */
    protected abstract fun startPayment()

    /**
     * 获取支付方式
     */
    protected fun getPayMethod(): PayMethod? = payMethod

    /**
     * 获取支付消息
     */
    protected fun getPayMessage(): String? = payMessage

    /**
     * 解析Intent参数
     */
    private fun parseIntentExtras() {
        val methodName = intent.getStringExtra(EXTRA_PAY_METHOD)
        // A missing extra becomes "", which valueOf rejects just like an unknown name; the
        // exception maps both to null.
        payMethod = try {
            PayMethod.valueOf(methodName ?: "")
        } catch (e: Exception) {
            null
        }
        payMessage = intent.getStringExtra(EXTRA_PAY_MESSAGE)
    }
}
