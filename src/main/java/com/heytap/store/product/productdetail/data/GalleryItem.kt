/*
 * Holds one gallery entry: a type code, preview image and url.
 */
package com.heytap.store.product.productdetail.data

data class GalleryItem(
    var type: Int = 0,
    var previewImg: String? = null, //预览图
    var url: String? = null
)
