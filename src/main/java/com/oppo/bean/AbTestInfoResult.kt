/*
 * Holds a response code and a list of units, each with a type and an expResult.
 */
package com.oppo.bean

import androidx.annotation.Keep

/**
 * Package: com.oppo.bean
 * ClassName: AbTestInfoResult
 *
 */
@Keep
data class AbTestInfoResult(
    val code: Int?,
    val data: List<AbUnit>?,
) {
    @Keep
    data class AbUnit(
        val type: String?,
        val expResult: String?,
    )
}
