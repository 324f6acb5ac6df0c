/*
 * Mutable, nullable text fields for a recommendation page: a title, a list of content lines, three
 * sw-prefixed strings and four dialog strings.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class RecommendPageBean(
    var title: String?,
    var content: List<String>?,
    var swTitle: String?,
    var swSummary: String?,
    var swChildSummary: String?,
    var dialogTitle: String?,
    var dialogContent: String?,
    var dialogPositive: String?,
    var dialogNegative: String?,
) {
}
