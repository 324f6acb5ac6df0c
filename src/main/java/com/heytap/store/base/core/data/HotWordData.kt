/*
 * Holds a nullable IconDetailsForms list plus rows, cols and maxProductNum, each defaulting to
 * null.
 */
package com.heytap.store.base.core.data

import androidx.annotation.Keep

@Keep
data class HotWordData(
    var iconDetailsForms: List<IconDetailsForms>? = null,
    var rows: Int? = null,
    var cols: Int? = null,
    var maxProductNum: Int? = null
)
