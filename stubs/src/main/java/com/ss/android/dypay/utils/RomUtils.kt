// Stand-in for the ByteDance DyPay SDK ROM check (not served by any registry).
package com.ss.android.dypay.utils

object RomUtils {
    @JvmStatic
    var checked: Boolean = false

    @JvmStatic
    var isMiui: Boolean = false
}
