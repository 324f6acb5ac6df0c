/*
 * Immutable pair of an action kind and its launch link, both nullable.
 */
package com.heytap.store.business.reserve.entity

import androidx.annotation.Keep

@Keep
data class ReserveActionEntity(
    val action: String?, //  jump open
    val actionInfo: String? //拉起链接
)
