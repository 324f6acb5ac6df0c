/*
 * Open generic response wrapper: data and msg are nullable, and code defaults to 200.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
open class HttpResult<T> {
    var data: T? = null
    var msg: String? = null
    var code: Int = 200
}
