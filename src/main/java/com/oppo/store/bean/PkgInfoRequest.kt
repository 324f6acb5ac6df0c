/*
 * Bundles clientVersionCode and androidVersion strings with a PkgInfo list.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class PkgInfoRequest(
    val clientVersionCode: String?,
    val androidVersion: String?,
    val pkgInfo: List<PkgInfo>?
)
