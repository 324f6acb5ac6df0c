/*
 * Generic response envelope: status code, optional error text, nullable payload.
 */
package com.heytap.store.business.upgrade.impl.bean

import androidx.annotation.Keep

@Keep
data class HttpResult<T>(
        val code: Int,
        val errorMessage: String?,
        val data: T?
)
