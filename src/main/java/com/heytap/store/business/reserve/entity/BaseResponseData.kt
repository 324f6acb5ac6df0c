/*
 * Generic response envelope with a code, a payload of type T and optional message fields. @Keep
 * stops shrinking from removing or renaming them.
 */
package com.heytap.store.business.reserve.entity

import androidx.annotation.Keep

@Keep
class BaseResponseData<T> {
    /***
     * msg : 返回提示信息
     * errorMessage : 返回提示信息
     * message : 返回提示信息
     */
    var code = 0
    var msg: String? = null
    var data: T? = null
    var errorMessage: String? = null
    var errorType: String? = null
    var message: String? = null
}
