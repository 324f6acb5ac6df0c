/*
 * Texts for the recommend settings page: title, content lines, switch title and summaries, and
 * dialog title, body and button labels.
 */
package com.heytap.store.business.personal.sdk.data.entity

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
)
