/*
 * Holds one cached file's key, timestamp, path and name, kept by @Keep from shrinker renaming.
 */
package com.heytap.store.platform.data

import androidx.annotation.Keep

@Keep
data class LocalFileLruBean (
    var key: String?,
    var timeStamp: Long?,
    var filePath: String?,
    var fileName: String?
)
