/*
 * Button bar data: service and home URLs, main and sub buttons, a text and a cart flag.
 */
package com.heytap.store.product.productlite.data

import androidx.annotation.Keep

@Keep
data class ButtonSlider(
    val customerServicePage: String,
    val indexUrl: String,
    val main: Button,
    val marginTopText: String,
    val showCart: Boolean,
    val sub: Button
)
