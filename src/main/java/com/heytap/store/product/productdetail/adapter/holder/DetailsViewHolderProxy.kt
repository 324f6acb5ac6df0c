package com.heytap.store.product.productdetail.adapter.holder

import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.ProductDetailsBean

/**
 * Base for detail items; index starts at 0 and data at an empty bean.
 */
abstract class DetailsViewHolderProxy : ViewHolderProxy {

    var index: Int = 0
    var data: ProductDetailsBean = ProductDetailsBean()

    /**
     * The bean under the name the holders and the adapter use; it reads and writes [data].
     */
    var detailsBean: ProductDetailsBean
        get() = data
        set(value) {
            data = value
        }

}
