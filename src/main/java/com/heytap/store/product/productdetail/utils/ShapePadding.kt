/*
 * Mutable holder for top, bottom, right and left padding values, all starting at zero.
 */
package com.heytap.store.product.productdetail.utils

internal class ShapePadding {
    var top: Int = 0
    var bottom: Int = 0
    var right: Int = 0
    var left: Int = 0
}
