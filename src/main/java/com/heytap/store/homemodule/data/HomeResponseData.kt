package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * 首页接口返回: the server's code and message, and the page modules in display order.
 * A fresh instance (code 0, no data) stands for a failed or empty request.
 */
@Keep
class HomeResponseData {
    var code: Int = 0
    var message: String? = null
    var data: List<HomeDataBean>? = null

    /** True when this response was read from the page cache instead of the network. */
    @Transient
    var cacheData: Boolean = false

    /** The screen size header ("960x1920" or "1680x2400") the response was requested for. */
    var current_screen_size: String? = null
}
