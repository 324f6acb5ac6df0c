package com.oppo.store.entity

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
}
