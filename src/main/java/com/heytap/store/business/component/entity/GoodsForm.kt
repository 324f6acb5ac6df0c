package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Price block of a product shown by a component.
 */
@Keep
class GoodsForm {
    var price: String? = null
    /** Crossed-out price; a "?" in it hides the currency sign. */
    var marketPrice: String? = null
    /** Text after the price, e.g. "起". */
    var priceSuffix: String? = null
}
