/*
 * Button display data with nullable title, picture and link; netData defaults to true unless set
 * otherwise.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class SignButtonInfo(
        var title: String?,
        var pic: String?,
        var link: String?,
        var netData: Boolean = true
)
