/*
 * @Keep stops code shrinking from removing or renaming these three nullable fields.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class ReservationResponse(
    val code: Int?,
    val data: String?,
    val errorMessage: String?
)
