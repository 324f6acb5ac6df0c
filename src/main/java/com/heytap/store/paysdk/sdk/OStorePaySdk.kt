/*
 * Routes payment requests to one handler per PayMethod, created on first use and cached in a
 * concurrent map. It also holds process-wide permission, file chooser, cookie and URL-loading
 * hooks, which a config builder replaces together. pay() looks up the handler and checks channel
 * support. If the check fails, it reports FAIL at once; otherwise it registers the callback with
 * PaymentCallbackManager before handing off. The dispatch methods forward outside responses only
 * to handlers already in the cache, so they do nothing until isPaymentMethodSupport or pay has run
 * for that method.
 */
package com.heytap.store.paysdk.sdk

import android.app.Activity
import android.content.Context
import com.jalrovik.sdk.android.model.OrderResponse
import com.heytap.store.paysdk.R
import com.heytap.store.paysdk.callback.CookieRequestCallback
import com.heytap.store.paysdk.callback.FileChooserCallback
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.callback.PermissionRequestCallback
import com.heytap.store.paysdk.callback.UrlLoadingCallback
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.model.PayRequest
import com.heytap.store.paysdk.payment.AliPayment
import com.heytap.store.paysdk.payment.DouyinPayment
import com.heytap.store.paysdk.payment.HeytapPayment
import com.heytap.store.paysdk.payment.IPayment
import com.heytap.store.paysdk.payment.JDPayment
import com.heytap.store.paysdk.payment.QmfWeChatPayment
import com.heytap.store.paysdk.payment.UPPayment
import com.heytap.store.paysdk.payment.UnionPayment
import com.heytap.store.paysdk.payment.WXMinProgramRespInterface
import com.heytap.store.paysdk.payment.WechatPayment
import com.heytap.store.paysdk.payment.data.MiniProgramEnv
import com.heytap.store.paysdk.provider.IPaymentProvider
import com.heytap.store.paysdk.utils.PaymentCallbackManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import java.util.concurrent.ConcurrentHashMap

// 使用单例对象，自动支持私有化
object OStorePaySdk : IPaymentProvider {

    const val TAG = "OStorePaySdk"

    /**
     * Volatile so a hook written by configure on one thread is seen by reads on other threads;
     * each hook stays null until set.
     */
    @Volatile
    var permissionRequestCallback: PermissionRequestCallback? = null

    @Volatile
    var fileChooserCallback: FileChooserCallback? = null

    @Volatile
    var cookieRequestCallback: CookieRequestCallback? = null

    @Volatile
    var urlLoadingCallback: UrlLoadingCallback? = null

    /**
     * Unlike the hook fields this is not volatile; it defaults to RELEASE.
     */
    var miniProgramEnv: MiniProgramEnv = MiniProgramEnv.RELEASE

    /**
     * Filled only through getPayment and read directly by the dispatch methods.
     */
    private val payments = ConcurrentHashMap<PayMethod, IPayment>()

    /**
     * Gives a fresh handler for each listed method and null for any other enum value, which pay
     * reports as a creation failure.
     */
    private fun createPayment(payMethod: PayMethod): IPayment? {
        return when (payMethod) {
            PayMethod.WECHAT -> WechatPayment()
            PayMethod.ALIPAY -> AliPayment()
            PayMethod.HEYTAP -> HeytapPayment()
            PayMethod.UP_PAY -> UPPayment()
            PayMethod.UNION -> UnionPayment()
            PayMethod.JD_PAY -> JDPayment()
            PayMethod.QMF_WECHAT -> QmfWeChatPayment()
            PayMethod.DOUYIN -> DouyinPayment()
            else -> null
        }
    }

    /**
     * Synchronized so two threads asking for the same missing method cannot both create and store
     * a handler; the first instance is kept and reused. A null from createPayment is not cached,
     * so the lookup is tried again on the next call.
     */
    @Synchronized
    private fun getPayment(payMethod: PayMethod): IPayment? {
        val payment = payments[payMethod]
        if (payment != null) {
            return payment
        }
        return createPayment(payMethod)?.also { createdPayment ->
            payments[payMethod] = createdPayment
        }
    }

    /**
     * Chooses user-facing text for a channel the handler lists but that failed the support check.
     * For example, WECHAT gives the no-WeChat string, UP_PAY on MINI_PROGRAM also gives the
     * no-WeChat string, and HEYTAP gives text only on APP; every other case gives null.
     */
    private fun getInstallTip(
        payMethod: PayMethod,
        payChannel: PayChannel,
        context: Activity
    ): String? {
        return when (payMethod) {
            PayMethod.WECHAT -> context.resources.getString(R.string.no_install_wx)
            PayMethod.HEYTAP -> when (payChannel) {
                PayChannel.APP -> "当前设备不支持欢太分期支付"

                else -> null
            }

            PayMethod.UP_PAY -> when (payChannel) {
                PayChannel.APP -> return context.resources.getString(R.string.no_install_up)
                PayChannel.MINI_PROGRAM -> return context.resources.getString(R.string.no_install_wx)
                else -> null
            }

            PayMethod.QMF_WECHAT -> context.resources.getString(R.string.no_install_wx)
            PayMethod.DOUYIN -> context.resources.getString(R.string.no_install_dy)
            else -> null
        }
    }

    /**
     * Returns false both when no handler exists and when the handler rejects the channel; as a
     * side effect it creates and caches the handler.
     */
    override fun isPaymentMethodSupport(
        payMethod: PayMethod,
        payChannel: PayChannel,
        context: Context?
    ) = getPayment(payMethod)?.isSupport(payChannel, context) ?: false

    /**
     * 执行支付
     *
     * @param payRequest 支付请求参数
     * @param callback 支付结果回调
     * @param activity 发起支付的Activity
     */
    override fun pay(
        payRequest: PayRequest,
        callback: PayResultCallback,
        activity: Activity
    ) {
        val payment = getPayment(payRequest.payMethod)
        if (payment == null) {
            callback.onPayResult(PayResultCode.FAIL, "创建支付实例失败: ${payRequest.payMethod.aliasName}")
            return
        }

        // There are two failure kinds: a channel that is listed in supportedChannels but still
        // fails the check gets a tip, and an unlisted channel gets none.
        if (!payment.isSupport(payRequest.payChannel, activity)) {
            val isPayMethodSupported = payment.supportedChannels.contains(payRequest.payChannel)
            var resultMessage: String? = null
            if (isPayMethodSupported) {
                resultMessage = getInstallTip(payRequest.payMethod, payRequest.payChannel, activity)
            }
            // With no tip, the debug text is built as method alias + 不支持 + channel alias + 渠道.
            val debugMessage: String = resultMessage ?: buildString {
                append(payRequest.payMethod.aliasName)
                append("不支持")
                append(payRequest.payChannel.aliasName)
                append("渠道")
            }

            // A null resultMessage here means there is no user-facing text, only debug text.
            callback.onPayResult(PayResultCode.FAIL, debugMessage, resultMessage)
            return
        }

        // 注册回调
        PaymentCallbackManager.register(payRequest.payMethod, callback)

        // The callback is registered before this call, so a result dispatched through
        // PaymentCallbackManager while pay runs still finds it; the same callback is also passed
        // to the handler directly.
        payment.pay(payRequest, callback, activity)
    }

    /**
     * Reaches only a cached WECHAT handler that implements WXMinProgramRespInterface; in any other
     * case the response is dropped without notice.
     */
    fun dispatchWechatResp(baseResp: BaseResp) {
        (payments[PayMethod.WECHAT] as? WXMinProgramRespInterface)?.onMiniProgramResp(baseResp)
    }

    /**
     * Reaches only a cached HEYTAP handler; before one exists the order response is dropped.
     */
    fun dispatchHeytapOrder(orderResponse: OrderResponse) {
        (payments[PayMethod.HEYTAP] as? HeytapPayment)?.onOrderResponse(orderResponse)
    }

    /**
     * Returns a detached builder; nothing changes until its apply() is called.
     */
    fun createConfigBuilder() = PaySdkConfigBuilder()

    /**
     * Starts from an all-null builder, so any hook the block leaves unset is cleared to null on
     * apply rather than kept.
     */
    fun configure(block: PaySdkConfigBuilder.() -> Unit) {
        val builder = PaySdkConfigBuilder()
        block(builder)
        builder.apply()
    }

    class PaySdkConfigBuilder {
        var fileChooserCallback: FileChooserCallback? = null

        var permissionRequestCallback: PermissionRequestCallback? = null

        var cookieRequestCallback: CookieRequestCallback? = null

        var urlLoadingCallback: UrlLoadingCallback? = null

        /**
         * Copies all four hooks, nulls included, over the current values.
         */
        fun apply() {
            OStorePaySdk.permissionRequestCallback = this.permissionRequestCallback
            OStorePaySdk.fileChooserCallback = this.fileChooserCallback
            OStorePaySdk.cookieRequestCallback = this.cookieRequestCallback
            OStorePaySdk.urlLoadingCallback = this.urlLoadingCallback
        }

        /**
         * Here apply is the standard scope function returning this builder, not the member apply()
         * above, so chaining only sets the field and applies nothing.
         */
        fun withCookieRequestCallback(callback: CookieRequestCallback?) = apply { cookieRequestCallback = callback }

        fun withFileChooserCallback(callback: FileChooserCallback?) = apply { fileChooserCallback = callback }

        fun withPermissionRequestCallback(callback: PermissionRequestCallback?) = apply { permissionRequestCallback = callback }

        fun withUrlLoadingCallback(callback: UrlLoadingCallback?) = apply { urlLoadingCallback = callback }
    }

}
