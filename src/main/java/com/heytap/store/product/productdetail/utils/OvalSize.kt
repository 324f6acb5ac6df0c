package com.heytap.store.product.productdetail.utils

/**
 * Width and height in px of an oval badge drawable; both start at 0.
 */
class OvalSize {
    var width: Int = 0
    var height: Int = 0
}
