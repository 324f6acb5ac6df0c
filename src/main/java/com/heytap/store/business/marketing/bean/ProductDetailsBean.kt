package com.heytap.store.business.marketing.bean

/**
 * One block of a marketing page: its type, header image url and the product infos it shows.
 */
class ProductDetailsBean {
    var type: Int? = null
    var url: String? = null
    var infos: List<ProductInfosBean>? = null
}
