package com.heytap.store.product.productdetail.data.bean

import androidx.annotation.Keep

/**
 * New-customer banner of the detail page: its picture and the link a tap opens ("" when absent).
 */
@Keep
data class ProductNewPeopleBean(
    val imgUrl: String,
    val link: String,
)
