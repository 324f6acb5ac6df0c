package com.heytap.store.message.data.entity

import androidx.annotation.Keep

@Keep
data class HttpResult<T>(val code: Int,
                         val errorMessage: String?,
                         val data: T?)
