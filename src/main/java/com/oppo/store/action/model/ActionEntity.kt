/*
 * Holds the product list, a leading banner product and optional credit details returned by the
 * action requests.
 */
package com.oppo.store.action.model

import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.protobuf.SpuCreditsDetails

data class ActionEntity(
        var products: List<ProductDetailsBean>? = null,
        var firstBean: ProductDetailsBean? = null,
        var spuCreditsDetails: List<SpuCreditsDetails>? = null)
