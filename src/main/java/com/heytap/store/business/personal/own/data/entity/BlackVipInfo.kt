/*
 * Data class with an integer status, a required mutable icons list, and nullable strings and title
 * texts for its other fields.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class BlackVipInfo(
    var status: Int,
    var icons: MutableList<String>,
    var bgUrl: String?,
    var titleUrl: String?,
    var secTitle: String?,
    var link: String?,
    var titleTexts: MutableList<String>?,
    var linkButtonText: String?
) {
}
