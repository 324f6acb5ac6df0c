/*
 * Pairs a non-null Long value with a non-null name, both reassignable.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class MemberAmountCriticalForm(
    var value: Long,
    var name: String
)
