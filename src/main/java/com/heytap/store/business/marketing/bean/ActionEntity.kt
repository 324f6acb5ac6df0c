package com.heytap.store.business.marketing.bean

import com.oppo.store.protobuf.SpuCreditsDetails

/**
 * One marketing page answer: the blocks to list and the header block (its url is the top image).
 * Every field defaults to null; a response that is not usable gives a bare ActionEntity().
 */
data class ActionEntity(
    var products: List<ProductDetailsBean>? = null,
    var firstBean: ProductDetailsBean? = null,
    var spuCreditsDetails: List<SpuCreditsDetails>? = null
)
