/*
 * Data class holding one nullable integer, controlVersion, kept from shrinking.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class AgreementBean(
    var controlVersion: Int?
)
