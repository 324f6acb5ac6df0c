/*
 * Adds a nullable errorMessage to HttpResult, keeping its data, msg and code.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
class HttpResultEdit<T> : HttpResult<T>() {
    var errorMessage: String? = null
}
