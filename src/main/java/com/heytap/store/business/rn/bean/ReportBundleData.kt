/*
 * Immutable data holder pairing a key string with a list of BundleBean entries.
 */
package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

@Keep
data class ReportBundleData(val key: String, val bundles: List<BundleBean>)
