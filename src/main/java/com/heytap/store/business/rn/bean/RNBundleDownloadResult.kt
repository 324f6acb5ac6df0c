/*
 * Holds a bundle version string and a failure counter starting at zero.
 */
package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

@Keep
data class RNBundleDownloadResult (
    var version: String?,
    // 记录失败次数
    var failedCount : Int = 0
)
