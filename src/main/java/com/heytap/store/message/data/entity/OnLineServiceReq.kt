package com.heytap.store.message.data.entity

import androidx.annotation.Keep

/** The online service request, sent as a JSON body; extra holds the url's other params as JSON. */
@Keep
data class OnLineServiceReq(
    var orderNo: String? = null,
    var skuId: String? = null,
    var cust_medium: String? = null,
    var isSdkForm: String? = null,
    var cust_source: String? = null,
    var extra: String? = null
)
