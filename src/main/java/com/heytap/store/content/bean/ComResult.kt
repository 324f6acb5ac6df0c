/*
 * Result holder with code, error text and key; @Keep stops code shrinking from removing it.
 */
package com.heytap.store.content.bean

import androidx.annotation.Keep

@Keep
data class ComResult(
        val code: Int,
        val errorMessage: String?,
        val key: String
) {
    companion object
}
