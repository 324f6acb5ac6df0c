package com.heytap.store.message.service.data.entity

import androidx.annotation.Keep

/** The zhiChiData a url carries for the online service: the medium and the product card to show. */
@Keep
data class OnLineServiceBean(
    var cust_medium: String = "",
    var product: ProductBean? = null
)
