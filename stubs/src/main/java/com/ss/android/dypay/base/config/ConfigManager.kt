// Stand-in for the ByteDance DyPay SDK settings cache (not served by any registry): no settings are held.
package com.ss.android.dypay.base.config

object ConfigManager {
    /** Settings json for a merchant app; always empty here. */
    @JvmStatic
    fun getSettings(merchantId: String, appId: String): String = ""
}
