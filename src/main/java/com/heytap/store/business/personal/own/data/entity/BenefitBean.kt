/*
 * Data class for a titled benefit; gradeCode and link default to an empty string.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class BenefitBean(
    var title: String,
    var url: String?,
    var gradeCode: String = "",
    var link: String? = ""
)
