/*
 * Maps a pay-method string to a cached payment service and remembers the last method asked for.
 * selectService records the method, then returns the cached instance or builds one through
 * createService, which stores it in the map. getCurrentService replays the last recorded method
 * through selectService, so it returns the same service. destroyServices calls onDestroy on every
 * cached service and empties the map, so the next selection builds fresh instances; the recorded
 * method is kept.
 */
package com.heytap.store.payment.strategy

import com.heytap.store.payment.utils.Util
import com.heytap.store.platform.tools.ContextGetterUtils

class PayStrategyFactory private constructor() {
    
    /**
     * Keyed by the exact pay-method string, so the three Alipay-family methods each get their own
     * AliPay instance.
     */
    private val services: MutableMap<String, AbstractPayService> = HashMap()
    
    private var currentPayMethod: String? = null
    
    companion object {
        val instance: PayStrategyFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PayStrategyFactory() }
    }
    
    fun getCurrentService(): AbstractPayService? {
        val method = currentPayMethod
        // A null or empty method means nothing was selected yet, so nothing is built.
        return if (method.isNullOrEmpty()) null else selectService(method)
    }
    
    fun selectService(payMethod: String): AbstractPayService? {
        // The method is recorded even when no service results, so getCurrentService repeats the
        // same null for it.
        currentPayMethod = payMethod
        return services[payMethod] ?: createService(payMethod)
    }
    
    fun destroyServices() {
        services.forEach {
            it.value.onDestroy()
        }
        services.clear()
    }
    
    private fun createService(payMethod: String): AbstractPayService? {
        when {
            payMethod == PayType.ALI_PAY.payMethod 
                    || payMethod == PayType.HUABEI_BFQ_PAY.payMethod
                    || payMethod == PayType.HUABEI_PAY.payMethod -> {
                services[payMethod] = AliPay()
            }
            payMethod == PayType.UNIONPAY_YSF_PAY.payMethod
                    || payMethod == PayType.UNIONPAY_OPPO_PAY.payMethod -> {
                // no service is created for these methods
            }
            payMethod == PayType.WECHAT_PAY.payMethod -> {
                // The native-client check runs only when this entry is first built; later
                // selections reuse whichever class was chosen then.
                services[payMethod] = if (Util.supportsNativeWechatPay(ContextGetterUtils.getContext())) {
                    WechatPay()
                } else {
                    WebViewWechatPay()
                }
            }
            payMethod == PayType.QMF_WECHAT_PAY.payMethod -> {
                services[payMethod] = QmfWechatPay()
            }
            payMethod == PayType.HEYTAP_FQ_PAY.payMethod -> {
                services[payMethod] = HeytapPay()
            }
            payMethod == PayType.JD_PAY.payMethod -> {
                services[payMethod] = JDPay()
            }
            payMethod == PayType.UNION_PAY.payMethod -> {
                services[payMethod] = UnionPay()
            }
            payMethod == PayType.UP_PAY.payMethod -> {
                services[payMethod] = UPPay()
            }
            payMethod == PayType.DOUYIN_PAY.payMethod -> {
                services[payMethod] = DouyinPay()
            }
            else -> {
                // Any unrecognised method string falls back to AliPay, cached under that string.
                services[payMethod] = AliPay()
            }
        }
        
        // The result is read back from the map, so the two UnionPay methods that create nothing
        // yield null here.
        return services[payMethod]
    }

}
