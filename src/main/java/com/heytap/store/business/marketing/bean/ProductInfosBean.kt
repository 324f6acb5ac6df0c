package com.heytap.store.business.marketing.bean

import com.oppo.store.protobuf.SpuCreditsDetails

/**
 * One product info of a marketing block; credits blocks carry their goods in creditsDetailsList.
 */
class ProductInfosBean {
    var id: Long? = null
    var title: String? = null
    var secondTitle: String? = null
    var url: String? = null
    var link: String? = null
    var price: Double? = null
    var originalPrice: Double? = null
    var creditsDetailsList: List<SpuCreditsDetails>? = null
}
