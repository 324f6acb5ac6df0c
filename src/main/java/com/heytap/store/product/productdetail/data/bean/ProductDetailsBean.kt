package com.heytap.store.product.productdetail.data.bean

import androidx.annotation.Keep

/**
 * One media entry of the detail area (detail pictures, package and parameters), built from a
 * ResourceForm: type 0 detail picture, 1 package and parameters; fileType "img" or "video";
 * index is the position in the server list, detailIndex counts the logistics entries met so far
 * (-1 before the first), logistics marks a logistics notice.
 */
@Keep
data class ProductDetailsBean(
    var type: Int = 0,
    var fileType: String? = null,
    var url: String? = null,
    var link: String? = null,
    var title: String? = null,
    var timeLag: Int? = null,
    var jsonUrl: String? = null,
    var previewImage: String? = null,
    var index: Int = 0,
    var logistics: Boolean = false,
    var detailIndex: Int = -1,
) {
    /**
     * The dot type sent with the exposure reports of detail images and videos: the bean's type
     * (0 a detail resource, 1 package and parameters) as text.
     */
    val reportType: String
        get() = type.toString()
}
