package com.heytap.store.business.marketing.bean

import com.oppo.store.protobuf.SpuCreditsDetails

/**
 * One product info of a marketing block; credits blocks carry their goods in creditsDetailsList.
 */
class ProductInfosBean {
    var creditsDetailsList: List<SpuCreditsDetails>? = null
}
