/*
 * Data class for one asset entry; code, name, showFlag and sort are required, while link, num and
 * icon may be null.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class AssetInfoVO(
    var code: String,
    var link: String?,
    var name: String,
    var num: String?,
    var icon: String?,
    var showFlag: Boolean,
    var sort: Int
)
