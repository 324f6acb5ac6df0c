/*
 * Wraps an optional OldSkuInfo; @Keep stops code shrinking from removing or renaming it.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class ChangeNew(
    val oldSkuInfo: OldSkuInfo?
)
