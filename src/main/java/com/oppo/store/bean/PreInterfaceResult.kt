/*
 * Wraps code, errorType, errorMessage and nullable Data holding PageInterfaces entries plus a
 * version string.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class PreInterfaceResult(
    val code: Int,
    val errorType: String?,
    val errorMessage: String?,
    val data: Data?
) {
    @Keep
    data class Data(
        val pageInterfaces: List<PageInterfaces>,
        val version: String
    )
}
