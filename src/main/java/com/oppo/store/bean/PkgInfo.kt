/*
 * Carries pkgId, version, url, prefix list and dependencies map, all nullable.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class PkgInfo(
    val pkgId: String?,
    val version: String?,
    val url: String?,
    val prefix: List<String>?,
    val dependencies: Map<String, String>?
)
