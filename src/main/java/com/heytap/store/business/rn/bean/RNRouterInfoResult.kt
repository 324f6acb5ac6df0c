/*
 * Holds a route-info response: a status code, optional error fields, and nullable data listing the
 * enabled route entries.
 */
package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

/**
 * @description : ReactNative可用的路由数据出参
 */
@Keep
data class RNRouterInfoResult (
    val code: Int,
    val errorType: String?,
    val errorMessage: String?,
    val data: Data?
) {
    @Keep
    data class Data(
        val enable: List<RNBundleRouterInfo>
    )
}
