/*
 * Generic response envelope: status code, optional error message and nullable data of type T.
 */
package com.heytap.store.message.data.entity

import androidx.annotation.Keep

@Keep
data class HttpResult<out T>(val code: Int,
                         val errorMessage: String?,
                         val data: T?)
