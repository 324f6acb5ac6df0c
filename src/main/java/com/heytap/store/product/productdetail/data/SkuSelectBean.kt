/*
 * A selectable text option that starts selected, with quantity one.
 */
package com.heytap.store.product.productdetail.data

class SkuSelectBean {

    var text: String? = null

    var quantity = 1

    var selected = true
}
