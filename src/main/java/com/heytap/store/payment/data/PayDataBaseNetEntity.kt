/*
 * Generic response envelope holding a status code, a typed payload and error fields, with @Keep
 * preserving member names for reflective parsing.
 */
package com.heytap.store.payment.data

import androidx.annotation.Keep

/**
 * 通用网络返回数据封装
 */
@Keep
class PayDataBaseNetEntity<T> {

    /**
     * Setters are private, so only reflection-based parsing can fill these fields.
     */
    var code: Int = 0
        private set
    var data: T? = null
        private set
    val errorType: String? = ""
    val errorMessage: String? = ""

}
