/*
 * Data class for a titled, typed entry with an integer weight; isShow, text, link, hasRedPoint and
 * sdk may all be null.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class AssetsFrom(
    var title: String,
    var type: String,
    var weight: Int,
    var isShow: Boolean?,
    var text: String?,
    var link: String?,
    var hasRedPoint: Boolean?,
    var sdk: HeytapSdkForm?,
)
