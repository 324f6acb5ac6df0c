/*
 * Result holding a code, an optional error message and a key; @Keep stops shrinkers from removing
 * it.
 */
package com.heytap.store.business.service.data.entity

import androidx.annotation.Keep

@Keep
data class ComResult(
    val code: Int,
    val errorMessage: String?,
    val key: String
)
