package com.heytap.store.product.common.data

import androidx.annotation.Keep

/**
 * One product block of a JSON product response (ProductsBean.details), the JSON form of the
 * protobuf ProductDetails: id, name, picture, link and type of the block, its products (infos),
 * and the search/recommendation ids and layout hint (interenveCount) the search page reads.
 */
@Keep
data class ProductDetails(
    val id: Long? = null,
    val name: String? = null,
    val url: String? = null,
    val link: String? = null,
    val type: Int? = null,
    val infos: List<ProductDetailInfos>? = null,
    val searchId: String? = null,
    val algorithmId: String? = null,
    val interenveCount: Int? = null,
    val transparent: String? = null,
)
