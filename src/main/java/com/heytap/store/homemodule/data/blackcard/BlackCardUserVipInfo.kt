package com.heytap.store.homemodule.data.blackcard

import androidx.annotation.Keep

/**
 * 黑卡会员状态: whether the user holds a black card (status 0 none, 1 valid, 2 frozen) and how
 * many gift benefits are left on it, checked before a black-card coupon is exchanged.
 */
@Keep
class BlackCardUserVipInfo {
    var code: Int = 0
    var msg: String? = null
    var errorMessage: String? = null
    var data: Data? = null

    @Keep
    class Data {
        var status: Int = 0
        var actDetailbenefitCount: Int = 0
    }
}
