package com.heytap.store.business.marketing.bean

/**
 * One block of a marketing page: its type, name, header image url, link and the product infos it shows.
 */
class ProductDetailsBean {
    var type: Int? = null
    var name: String? = null
    var url: String? = null
    var link: String? = null
    var infos: List<ProductInfosBean>? = null
}
