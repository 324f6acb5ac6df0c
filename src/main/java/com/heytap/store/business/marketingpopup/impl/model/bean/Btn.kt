/*
 * Immutable styling for one popup button: its label text and three color strings.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class Btn(
    val btnTxt: String,
    val btnBorderColor: String,
    val btnBgColor: String,
    val textColor: String
)
