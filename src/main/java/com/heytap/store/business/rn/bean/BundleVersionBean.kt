/*
 * Pairs a bundle name with a version code; either may be null.
 */
package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

@Keep
data class BundleVersionBean(
    val name: String?,
    val versionCode: Int?
)
