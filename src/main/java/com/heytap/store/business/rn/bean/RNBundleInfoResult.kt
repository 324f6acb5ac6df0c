/*
 * Holds a bundle-info response: a status code, optional error fields, and nullable data wrapping a
 * bundle list.
 */
package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

/**
 * @description : ReactNative总接口出参
 */
@Keep
data class RNBundleInfoResult (
    val code: Int,
    val errorType: String?,
    val errorMessage: String?,
    val data: Data?
) {
    @Keep
    data class Data(
        val bundles: List<BundleBean>
    )
}
