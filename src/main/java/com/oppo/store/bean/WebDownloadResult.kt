/*
 * Holds a mutable version and a failure counter that starts at zero unless supplied.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class WebDownloadResult(
    var version: String?,
    var failedCount: Int = 0
)
