/*
 * Open base for gallery entries, with a nullable name and a type that defaults to 0.
 */
package com.heytap.store.product.productdetail.data

open class BaseGalleryEntry {

    var name: String? = null
    var type = 0
}
