/*
 * Reads payment settings from the "pay" config group, and falls back to built-in defaults when no
 * config service or value is available.
 */
package com.heytap.store.payment.config

internal object PayConfigUtil {
    private const val PAY_LAINLAIN_RESULT_CALLBACK_URL_KEY = "PAY_LAINLAIN_RESULT_CALLBACK_URL"
    /**
     * Computed on every read rather than cached, so a config change shows up on the next access.
     */
    val resultCallbackUrl: String
        get() {
            val defUrl = "https://www.shop.example/cn/m/payment/result";
            val url = PayGlobalConfigViewModel.getString(PAY_LAINLAIN_RESULT_CALLBACK_URL_KEY, defUrl)
            return url
        }
    /**
     * 新支付SDK开关
     */
    private const val NEW_PAY_SDK_KEY = "NEW_PAY_SDK_SWITCH"
    /**
     * Defaults to true, which is also what comes back when there is no config service.
     */
    val isNewPaySdkEnabled: Boolean
        get() {
            val isEnable = PayGlobalConfigViewModel.getSwitch(NEW_PAY_SDK_KEY, true)
            return isEnable
        }

}
