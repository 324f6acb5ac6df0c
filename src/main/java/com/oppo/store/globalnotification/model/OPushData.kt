/*
 * Generic push envelope that pairs a typed payload with its push type, kept through shrinking.
 */
package com.oppo.store.globalnotification.model

import androidx.annotation.Keep

@Keep
data class OPushData<T>(
    val pushData: T,
    val pushType: String,
)
