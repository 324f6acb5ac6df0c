/*
 * Generic response wrapper holding a status code, an optional payload and error text.
 */
package com.heytap.store.business.livevideo.bean.base

import androidx.annotation.Keep

@Keep
open class BaseResponseData<T> {
    //状态码
    var code: Int = 0
    var data: T? = null

    //错误信息
    var errorMessage: String = ""
    var errorType: String = ""
}
